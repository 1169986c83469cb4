/*
 * Describes one input field of a form, read from JSON with Gson, where several keys also accept an
 * alternate name such as "formKey" for field. Its loose string settings are turned into enums by
 * displayType(), formatType() and viewType(), each of which falls back to a default on null or
 * unknown text. The class is also Parcelable by hand: writeToParcel and createFromParcel must
 * handle the same fields in the same order. Nullable values are written with a presence int in
 * front so that null survives the round trip.
 */
package net.dorromex.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.dorromex.core.domain.FieldValidation

/**
 * The constructor order here is the order createFromParcel passes its values in, so adding or
 * moving a parameter needs matching edits in both parcel methods.
 */
data class Form(
    val label: String,
    @SerializedName(value = "field", alternate = ["formKey"]) val field: String,
    @SerializedName(value = "placeholder", alternate = ["formPlaceholder"]) val placeholder: String? = "",
    @SerializedName(value = "type", alternate = ["formType"]) var viewType: String? = ViewType.TEXT.name,
    @SerializedName("format") var formatType: String? = FormatType.ALPHA_NUM.name,
    @SerializedName("display") var displayType: String? = DisplayType.INPUT.name,
    @SerializedName("formValidation") var validation: FieldValidation = FieldValidation(false),
    @SerializedName("is_hidden") var isHidden: Boolean? = false,
    @SerializedName(value = "options", alternate = ["formOptions"]) var options: FormOption? = FormOption(),
    @SerializedName(value = "value", alternate = ["formValue"]) var value: String? = "",
    var url: String? = "",
    var highlight: String? = "",
    var viewGroupTypeName: String? = "",
    var group: String? = null,
    var isCopyable: Boolean = false,
    @SerializedName("isShowOnTransactionDetails") var isShowInSummary: Boolean? = true
) : Parcelable {

    /**
     * Declared in the body, so it is never parcelled and resets to NORMAL after createFromParcel;
     * data-class equals, hashCode and copy also ignore it.
     */
    var viewGroupType: String = ViewGroupType.NORMAL.name

    /**
     * Matching ignores case, so "ReadOnly" gives READONLY, while null or any other text gives
     * INPUT.
     */
    fun displayType(): DisplayType = when (displayType?.lowercase()) {
        "input" -> DisplayType.INPUT
        "readonly" -> DisplayType.READONLY
        "hidden" -> DisplayType.HIDDEN
        else -> DisplayType.INPUT
    }

    /**
     * "NUMERIC" in any case gives NUMERIC; null or unknown text gives ALPHA_NUM.
     */
    fun formatType(): FormatType = when (formatType?.lowercase()) {
        "numeric" -> FormatType.NUMERIC
        "alpha_dash" -> FormatType.ALPHA_DASH
        else -> FormatType.ALPHA_NUM
    }

    /**
     * Underscores are removed before matching, so "mobile_number" and "MobileNumber" both reach
     * "mobilenumber". "text" and "number" become OPTIONS when options holds a non-empty
     * dropdownItems list. "date", "datetime" and "calendar" all give CALENDAR.
     */
    fun viewType(): ViewType = when (viewType?.lowercase()?.replace("_", "")) {
        "text" -> if (options?.dropdownItems.isNullOrEmpty()) ViewType.TEXT else ViewType.OPTIONS
        "number" -> if (options?.dropdownItems.isNullOrEmpty()) ViewType.NUMBER else ViewType.OPTIONS
        "email" -> ViewType.EMAIL
        "year" -> ViewType.YEAR
        "month" -> ViewType.MONTH
        "dropdown" -> ViewType.OPTIONS
        "mobilenumber" -> ViewType.MOBILENUMBER
        "textarea" -> ViewType.TEXTAREA
        "calendar" -> ViewType.CALENDAR
        "date" -> ViewType.CALENDAR
        "monthyear" -> ViewType.MONTH_YEAR
        "checkbox" -> ViewType.CHECKBOX
        "datetime" -> ViewType.CALENDAR
        else -> ViewType.TEXT
    }

    /**
     * Every write here has a matching read, in the same position, in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(this.label)
        parcel.writeString(this.field)
        parcel.writeString(this.placeholder)
        parcel.writeString(this.viewType)
        parcel.writeString(this.formatType)
        parcel.writeString(this.displayType)
        // validation is non-null, so it is written inline with no presence flag, and it is read
        // back through FieldValidation.CREATOR.
        this.validation.writeToParcel(parcel, flag)
        // A nullable Boolean takes one or two ints: null gives 0, true gives 1,1, and false gives
        // 1,0.
        if (this.isHidden == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isHidden!!) 1 else 0)
        }
        // A presence flag comes first, then the nested FormOption writes its own data.
        if (this.options == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.options!!.writeToParcel(parcel, flag)
        }
        parcel.writeString(this.value)
        parcel.writeString(this.url)
        parcel.writeString(this.highlight)
        parcel.writeString(this.viewGroupTypeName)
        parcel.writeString(this.group)
        // isCopyable is non-null, so it takes a single int with no flag.
        parcel.writeInt(if (this.isCopyable) 1 else 0)
        if (this.isShowInSummary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isShowInSummary!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Form> {

        override fun createFromParcel(parcel: Parcel): Form {
            // Arguments are positional in constructor order. label and field are read with !!, so
            // a null string in those slots throws.
            return Form(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                FieldValidation.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else FormOption.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Form?> {
            return arrayOfNulls(size)
        }

    }

}
