/*
 * Contract for handing a list of intents to a receiver together with a delivery callback.
 */
package splitinstall;

import android.content.Intent;

import callback.IntentDeliveryCallback;

import java.util.List;

public interface IntentCallback {

    void deliverIntents(List<Intent> intents, IntentDeliveryCallback callback);
}
