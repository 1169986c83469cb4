/*
 * Turns a contact picked from the system contacts screen into a mobile number and writes it into
 * the transaction form's mobile inputs. It also finishes the host activity when an observed string
 * arrives. On a successful result it reads the contact's id and has-phone flag from the returned
 * URI, then queries that contact's phone rows and keeps the first number. The number goes through
 * formatMobileNumber; a null result shows a message dialog, and each matching mobile input is then
 * set to the formatted number or cleared. Both cursors are closed through closeFinally whether or
 * not reading throws.
 */
package transactionform.coroutines;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import app.form.MobileNumberFormatKt;
import app.form.input.FormInputsKt;
import kotlin.io.CloseableKt;

import java.util.Locale;

import app.dialog.DialogUtils;
import net.dorromex.app.R;
import net.dorromex.core.data.model.ViewType;
import net.dorromex.transaction_form.domain.TransactionForm;
import net.dorromex.transaction_form.presentation.form.TransactionFormFragment;

public final class ContactPickerCallback implements ActivityResultCallback, Observer {
    /**
     * Supplies the context, strings and the transactionForms list that onActivityResult reads.
     */
    public final TransactionFormFragment fragment;

    public ContactPickerCallback(TransactionFormFragment transactionFormFragment) {
        this.fragment = transactionFormFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        TransactionFormFragment fragment = this.fragment;
        ActivityResult result = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK; a cancelled picker, a missing result intent or a missing URI
        // leaves the form untouched.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            if (intent == null) {
                return;
            }
            Uri data = intent.getData();
            if (data != null) {
                Context requireContext = fragment.requireContext();
                // A null projection returns all columns, so columns are found by name; a negative
                // index skips the rest of the lookup and leaves phoneNumber null.
                Cursor query = requireContext.getContentResolver().query(data, null, null, null, null);
                String phoneNumber = null;
                if (query != null) {
                    Throwable queryError = null;
                    try {
                        if (query.moveToFirst()) {
                            int columnIndex = query.getColumnIndex("_id");
                            if (columnIndex >= 0) {
                                String contactId = query.getString(columnIndex);
                                int columnIndex2 = query.getColumnIndex("has_phone_number");
                                if (columnIndex2 >= 0) {
                                    String hasPhoneNumber = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                                    // The flag is read as a string, and only the value 1 leads to
                                    // the phone query; a contact without a phone keeps phoneNumber
                                    // null.
                                    if (hasPhoneNumber != null && Integer.parseInt(hasPhoneNumber) == 1) {
                                        // Selects the phone rows whose contact_id equals the
                                        // picked contact's id; only the first row's data1 (the
                                        // phone number column) is read, so a contact with several
                                        // numbers yields whichever row the provider returns first.
                                        Cursor query2 = requireContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{String.valueOf(contactId)}, null);
                                        if (query2 != null) {
                                            Throwable phoneError = null;
                                            try {
                                                if (query2.moveToNext()) {
                                                    int columnIndex3 = query2.getColumnIndex("data1");
                                                    if (columnIndex3 >= 0) {
                                                        phoneNumber = query2.isNull(columnIndex3) ? null : query2.getString(columnIndex3);
                                                    }
                                                }
                                            } catch (Throwable innerFailure) {
                                                phoneError = innerFailure;
                                                throw innerFailure;
                                            } finally {
                                                // closeFinally closes the phone cursor and, when
                                                // phoneError is set, attaches any failure from
                                                // closing to the error being rethrown.
                                                CloseableKt.closeFinally(query2, phoneError);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable outerFailure) {
                        queryError = outerFailure;
                        throw outerFailure;
                    } finally {
                        CloseableKt.closeFinally(query, queryError);
                    }
                }
                // When no number was found or it cannot be formatted this is null: the dialog is
                // shown, but the loop below still runs and writes "" into every mobile input.
                String normalizedNumber = MobileNumberFormatKt.formatMobileNumber(phoneNumber);
                if (normalizedNumber == null) {
                    Context requireContext2 = fragment.requireContext();
                    String string = fragment.getString(R.string.message_selected_contact_has_no_mobile_number);
                    DialogUtils.showMessage(requireContext2, string);
                }
                for (TransactionForm form : fragment.transactionForms) {
                    View view = FormInputsKt.inputViewOf(form, form.getViews());
                    if (view instanceof TextInputEditText) {
                        Locale locale = Locale.ROOT;
                        // Locale.ROOT keeps the lowercasing independent of the device language.
                        String fieldKey = form.getForm().getField().toLowerCase(locale);
                        // Field keys are compared in lower case
                        boolean isMobileField = fieldKey.equals("mobileNumber".toLowerCase(locale))
                                || fieldKey.equals("mobile")
                                || fieldKey.equals("receiverMobileNumber".toLowerCase(locale));
                        // A field counts as mobile when its key matches one of the three names or
                        // its view type is MOBILENUMBER; only TextInputEditText views are written.
                        if (isMobileField || form.getForm().viewType() == ViewType.MOBILENUMBER) {
                            EditText editText = (TextInputEditText) view;
                            String text = "";
                            if (normalizedNumber != null) {
                                // The already formatted number is formatted a second time, and a
                                // null from that call also falls back to "".
                                String formatted = MobileNumberFormatKt.formatMobileNumber(normalizedNumber);
                                if (formatted != null) {
                                    text = formatted;
                                }
                            }
                            editText.setText(text);
                            // Clearing the error removes any validation message left from an
                            // earlier entry.
                            editText.setError(null);
                        }
                    }
                }
            }
        }
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Any non-null value closes the host activity; null is ignored.
        Fragment fragment = this.fragment;
        String str = (String) obj;
        if (str != null) {
            fragment.requireActivity().finish();
        }
    }
}
