/*
 * Gathers independent static helpers: building a MutableSharedFlow from checked buffer settings,
 * logging okhttp task events and greenDAO-tagged messages, mapping a Biller to a bill-payment
 * Merchant, formatting nanosecond durations, timing a block and showing the
 * notification-permission dialog. As an ObjectConstructor it also hands out a fresh TreeMap on
 * each request. The methods share no mutable state, so no call order is needed.
 */
package app.billing;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.presentation.handlers.ClickListener;

import app.dialog.DialogUtils;

import app.cashin.CashInNavigationClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Logger;

import net.dorromex.app.R;
import net.dorromex.core.constant.TransactionType;
import net.dorromex.core.data.model.Form;
import net.dorromex.core.data.model.FormOption;
import net.dorromex.core.data.model.Options;
import net.dorromex.core.domain.Biller;
import net.dorromex.core.domain.FeeType;
import net.dorromex.core.domain.Partner;
import net.dorromex.transaction_form.domain.InquireBiller;
import net.dorromex.transaction_form.domain.Merchant;

import com.google.gson.internal.ObjectConstructor;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.internal.Symbol;
import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

public class BillingUtils implements ObjectConstructor<Object> {
    /**
     * Volatile, so a scheduler stored by one thread is seen by the others without extra locking.
     */
    public static volatile ScheduledExecutorService scheduler;


    /**
     * One Symbol instance used as a marker for an absent value, so it is told apart by identity.
     */
    public static final Symbol NO_VALUE_MARKER = new Symbol("NO_VALUE");

    /**
     * Single-attribute arrays like these are the form Android styled-attribute lookups take, with
     * the result read at index 0.
     */
    public static final int[] NAME_ATTR_STYLEABLE = {android.R.attr.name};

    public static final int[] NAME_ATTR_LIST = {android.R.attr.name};

    /**
     * Same single-entry shape, holding the app's own defaultNavHost attribute.
     */
    public static final int[] NAV_HOST_ATTR_STYLEABLE = {R.attr.defaultNavHost};


    public BillingUtils() {}

    // each set bit of mask resets the matching argument to its default value
    public static <T> MutableSharedFlow<T> createSharedFlow(int replay, int extraBufferCapacity, BufferOverflow onBufferOverflow, int mask) {
        // Bit 1 resets replay, bit 2 resets extraBufferCapacity and bit 4 resets the strategy;
        // with mask 6, the arguments 3, 8, DROP_OLDEST become 3, 0, SUSPEND.
        if ((mask & 1) != 0) {
            replay = 0;
        }
        if ((mask & 2) != 0) {
            extraBufferCapacity = 0;
        }
        if ((mask & 4) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        if (!((replay >= 0) ? true : false)) {
            String str = "replay cannot be negative, but was " + replay;
            throw new IllegalArgumentException(str.toString());
        }
        if (!((extraBufferCapacity >= 0) ? true : false)) {
            String str2 = "extraBufferCapacity cannot be negative, but was " + extraBufferCapacity;
            throw new IllegalArgumentException(str2.toString());
        }
        // A dropping strategy needs a buffer to drop from; replay 0, extra 0 and DROP_OLDEST throw
        // here, while the same zeros with SUSPEND pass.
        if (!((replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflow.SUSPEND) ? true : false)) {
            String str3 = "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy " + onBufferOverflow;
            throw new IllegalArgumentException(str3.toString());
        }
        // For example replay 1 plus extra Integer.MAX_VALUE wraps to a negative sum, which the
        // next line turns into Integer.MAX_VALUE.
        final int bufferCapacity = replay + extraBufferCapacity;
        // an int overflow of the sum means an unlimited buffer
        final int bufferCapacity2 = bufferCapacity < 0 ? Integer.MAX_VALUE : bufferCapacity;
        final SharedFlowImpl<T> sharedFlowImpl = new SharedFlowImpl<>(replay, bufferCapacity2, onBufferOverflow);
        return (MutableSharedFlow<T>)sharedFlowImpl;
    }

    /**
     * Writes one FINE line built as the queue name, the message padded to 22 characters, a colon
     * and the task name.
     */
    public static final void logFormatted(final Task task, final TaskQueue queue, final String message) {
        final TaskRunner.Companion tag = TaskRunner.Companion;
        final Logger logger = TaskRunner.Companion.getLogger();
        final String logMessage = queue.getName$okhttp();
        // Left-aligns the message in a 22-character column so task names line up across lines;
        // "starting" gets 14 trailing spaces, and longer messages are not cut.
        final String actionInfo = java.lang.String.format("%-22s", Arrays.copyOf(new Object[]{message}, 1));
        final String format = logMessage + ' ' + actionInfo + ": " + task.getName();
        logger.fine(format);
    }


    /**
     * Returns what Log.d returns, the number of bytes written.
     */
    public static int logDebug(String msg) {
        return Log.d("greenDAO", msg);
    }



    public static int logWarning(String msg, Throwable e) {
        return Log.w("greenDAO", msg, e);
    }



    /**
     * Builds a pay-bills Merchant from the biller, then rewrites the reminder interval form entry
     * from its shown value to its option key.
     */
    public static final Merchant toMerchant(Biller biller) {
        final int id = biller.getId();
        final String name = biller.getName();
        final String code = biller.getCode();
        final String alias = biller.getAlias();
        final Partner partner = biller.getPartner();
        String logoBiller;
        // The partner's logo wins; the biller's own logo is used when there is no partner or the
        // partner has no logo.
        if (partner != null) {
            logoBiller = partner.getLogo();
            if (logoBiller == null) {
                logoBiller = biller.getLogo();
            }
        } else {
            logoBiller = biller.getLogo();
        }
        final String name2 = TransactionType.PAY_BILLS.name();
        final String fee = String.valueOf(biller.getFee());
        final String name3 = FeeType.OTHER.name();
        final Double otherCharges = biller.getOtherCharges();
        // Nullable doubles become strings only when present, so 5.0 gives "5.0" and null stays
        // null.
        final String string = ((otherCharges == null) ? null : otherCharges.toString());
        final String otherChargesType = biller.getOtherChargesType();
        final Double systemFee = biller.getSystemFee();
        final String systemCharge = ((systemFee == null) ? null : systemFee.toString());
        final boolean qrAllowed = biller.isQrAllowed();
        final ArrayList categories = new ArrayList<>();
        final int favorite = biller.isFavorite() ? 1 : 0;
        final List<Form> favoriteForm = biller.getFavoriteForm();
        final List favoriteFormCopy = ((favoriteForm == null) ? null : CollectionsKt.toMutableList(favoriteForm));
        final Integer favoriteId = biller.getFavoriteId();
        // A missing favorite id becomes 0.
        final int favoriteIdValue = ((favoriteId == null) ? 0 : favoriteId.intValue());
        // The parameters this mapping does not set keep Merchant's own default values.
        final Merchant merchant = new Merchant(id, name, code, "", alias, logoBiller, null, name2, fee, name3, string, otherChargesType, "0", systemCharge, null, favoriteFormCopy, Boolean.valueOf(qrAllowed), null, null, InquireBiller.UTILITIES.name(), Integer.valueOf(1), "", "", Integer.valueOf(favorite), null, Double.valueOf(0.0), categories, null, null, Boolean.FALSE, favoriteIdValue, null);
        // The lookup below works on the Form objects held in the merchant's form list, so setting
        // a value changes that entry in place.
        final List form = merchant.getForm();

        // the reminder interval field holds a dropdown value; replace it with the matching key
        Form firstOrNull;
        if (form != null) {
            final Iterator iterator = form.iterator();

            // Takes the first form whose field is "reminderInterval"; a null list or no match
            // leaves it null and nothing is changed.
            while (true) {
                final boolean hasNext = iterator.hasNext();
                if (!hasNext) {
                    firstOrNull = null;
                    break;
                }
                final Object value = iterator.next();
                if (!Intrinsics.areEqual(((Form)value).getField(), "reminderInterval")) {
                    continue;
                }
                firstOrNull = (Form)value;
                break;
            }
        }
        else {
            firstOrNull = null;
        }
        final String value3;
        if (firstOrNull != null) {
            final FormOption options = firstOrNull.getOptions();
            if (options != null) {
                final List dropdownItems = options.getDropdownItems();
                if (dropdownItems != null) {
                    final Iterator iterator3 = dropdownItems.iterator();

                    Object next3;
                    // Finds the first dropdown option whose value equals the form's value and
                    // keeps that option's key.
                    while (true) {
                        final boolean hasNext3 = iterator3.hasNext();
                        if (!hasNext3) {
                            next3 = null;
                            break;
                        }
                        next3 = iterator3.next();
                        if (Intrinsics.areEqual(((Options)next3).getValue(), firstOrNull.getValue())) {
                            break;
                        }
                    }
                    final Options options2 = (Options)next3;
                    String next2 = null;
                    if (options2 != null) {
                        next2 = options2.getKey();
                    }
                    value3 = next2;
                }
                else {
                    value3 = null;
                }
            }
            else {
                value3 = null;
            }
        }
        else {
            value3 = null;
        }
        // When the field exists but has no options, no dropdown items or no matching option, its
        // value is set to null; a value "Weekly" with no option holding "Weekly" is cleared.
        if (firstOrNull != null) {
            firstOrNull.setValue(value3);
        }
        // Replaces the favorite form with a new mutable copy of the biller's list, or null when
        // the biller has none.
        final List<Form> favoriteForm1 = biller.getFavoriteForm();
        merchant.setFavoriteForm((favoriteForm1 == null) ? null : CollectionsKt.toMutableList(favoriteForm1));
        return merchant;
    }


    /**
     * Rounds half away from zero to the nearest microsecond, millisecond or second and
     * right-aligns the text to six characters. Each limit sits 500 units below 1000 so a value
     * that would round to 1000 moves up a unit: 999,499 ns gives 999 µs, while 999,500 ns gives
     * (999,500 + 500,000) / 1,000,000 = 1 ms. Zero falls in the negative microsecond branch, and
     * (0 − 500) / 1000 truncates to 0, giving "0 µs". The seconds suffix carries a trailing space
     * so every unit takes three characters.
     */
    public static final String formatDuration(long nanos) {
        String result;
        if (nanos <= -999500000) {
            // large negative values, convert down to seconds
            nanos = ((nanos - 500000000) / 1000000000L);
            result = nanos + " s ";
        } else if (nanos <= -999500) {
            // mid negative values, convert down to milliseconds
            nanos = ((nanos - 500000) / 1000000L);
            result = nanos + " ms";
        } else if (nanos <= 0) {
            // small negative values, convert down to microseconds
            nanos = ((nanos - 500) / 1000L);
            result = nanos + " \u00b5s";
        } else if (nanos < 999500) {
            // small positive values, convert down to microseconds
            nanos = ((nanos + 500) / 1000L);
            result = nanos + " \u00b5s";
        } else if (nanos < 999500000) {
            // mid positive values, convert down to milliseconds
            nanos = ((nanos + 500000) / 1000000L);
            result = nanos + " ms";
        } else {
            // large positive values, convert down to seconds
            nanos = ((nanos + 500000000) / 1000000000L);
            result = nanos + " s ";
        }

        // Left padding to width 6 turns "1 ms" into "  1 ms"; longer text is kept whole.
        return String.format("%6s", new Object[]{result,});
    }

    // pairs the block's result with its run time in milliseconds
    public static final Pair measureTime(Function0 block) {
        // Dividing the nanosecond difference by 1E06 gives a fractional Double, so 2,500,000 ns
        // becomes 2.5; if the block throws, the exception passes through and no Pair is returned.
        long startNanoTime = System.nanoTime();
        Object result = block.invoke();
        long endNanoTime = System.nanoTime();
        return new Pair<>(result, (endNanoTime - startNanoTime) / 1E06);
    }

    public static final void showNotificationPermissionDialog(AppCompatActivity activity) {
        // The app name is filled into the permission message so the text names this app.
        final String string = activity.getString(R.string.message_request_notification_permission, activity.getString(R.string.app_name));
        final String string2 = activity.getString(R.string.label_not_allow);
        final CashInNavigationClickListener instance = CashInNavigationClickListener.UNUSED_INSTANCE_3;
        final String string3 = activity.getString(R.string.label_allow);

        final ClickListener positiveListener = new ClickListener(activity, 14);
        // The allow label and the ClickListener built for this activity are passed before the
        // not-allow label and the shared CashInNavigationClickListener instance.
        DialogUtils.createDialogWithImage(activity, null, null, string, string3, string2, false, positiveListener, instance, null, true, true, false, false, 6435);
    }


    /**
     * Each call returns a new empty map, so callers never share entries; keys are kept in natural
     * sort order.
     */
    @Override
    public Object construct() {
        return new TreeMap<>();
    }

    /**
     * The owner argument is ignored; the instance is the same as one from the no-argument
     * constructor.
     */
    public BillingUtils(Object owner) {}
}
