/*
 * Turns a tap on a request method into navigation: the chosen Menu's type goes into the action
 * that CommonUtils.navigate runs from the categories fragment.
 */
package net.dorromex.request_money.presentation.categories

import app.navigation.requestmoney.ActionRequestMoneyCategoriesToRequestMoney
import net.dorromex.request_money.domain.Menu
import app.ui.ValueCallback2
import app.util.CommonUtils

class RequestMoneyMenuListener(private val fragment: RequestMoneyCategoriesFragment) :
    ValueCallback2<Menu> {
    
    override fun accept(menu: Menu) {
        CommonUtils.navigate(fragment, ActionRequestMoneyCategoriesToRequestMoney(menu.type))
    }
}
