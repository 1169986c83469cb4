/*
 * Receives a single location fix for the transaction instruction screen and loads nearby cash-in
 * points for it, choosing kiosks when the fragment's cash-in channel is of kiosk type and
 * merchants otherwise, and passing latitude, longitude and the stored reference as strings.
 */
package transaction.instruction;

import android.location.Location;

import java.util.function.Consumer;

import net.dorromex.core.constant.CashInType;
import net.dorromex.core.domain.CashInChannel;
import net.dorromex.transaction_form.presentation.transaction_instruction.TransactionInstructionFragment;

public final class CashInLocationConsumer implements Consumer<Location> {
  public final TransactionInstructionFragment fragment;
  public final String reference;

  @Override
  public final void accept(Location location) {
    // A null location is ignored, so nothing loads when no fix is available.
    if (location != null) {
      CashInChannel channel = this.fragment.getCashInChannel();
      // A missing channel compares as null, so it falls to the merchant branch.
      if ((channel != null ? channel.getType() : null) == CashInType.KIOSK) {
        this.fragment.getInstructionViewModel().loadKiosks(String.valueOf(location.getLatitude()),
            String.valueOf(location.getLongitude()), String.valueOf(this.reference));
      } else {
        this.fragment.getInstructionViewModel().loadMerchants(String.valueOf(location.getLatitude()),
            String.valueOf(location.getLongitude()), String.valueOf(this.reference));
      }
    }
  }

  public CashInLocationConsumer(TransactionInstructionFragment fragment, String reference) {
    this.fragment = fragment;
    this.reference = reference;
  }
}
