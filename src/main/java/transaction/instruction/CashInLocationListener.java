/*
 * Listens for location updates on the transaction instruction screen and, for each update, loads
 * kiosks when the fragment's cash-in channel is of kiosk type and merchants otherwise, sending
 * latitude, longitude and reference as strings.
 */
package transaction.instruction;

import android.location.Location;
import android.location.LocationListener;

import net.dorromex.core.constant.CashInType;
import net.dorromex.core.domain.CashInChannel;
import net.dorromex.transaction_form.presentation.transaction_instruction.TransactionInstructionFragment;

public final class CashInLocationListener implements LocationListener {
  public final TransactionInstructionFragment fragment;
  public final String reference;

  @Override
  public final void onLocationChanged(Location location) {
    // Each update must carry a location, because its coordinates are read without a null check; a
    // null channel takes the merchant branch.
    CashInChannel channel = this.fragment.getCashInChannel();
    if ((channel != null ? channel.getType() : null) == CashInType.KIOSK) {
      this.fragment.getInstructionViewModel().loadKiosks(String.valueOf(location.getLatitude()),
          String.valueOf(location.getLongitude()), String.valueOf(this.reference));
    } else {
      this.fragment.getInstructionViewModel().loadMerchants(String.valueOf(location.getLatitude()),
          String.valueOf(location.getLongitude()), String.valueOf(this.reference));
    }
  }

  public CashInLocationListener(TransactionInstructionFragment fragment, String reference) {
    this.fragment = fragment;
    this.reference = reference;
  }
}
