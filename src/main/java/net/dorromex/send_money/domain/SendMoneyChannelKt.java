package net.dorromex.send_money.domain;

/** SendMoneyChannel.remittanceFormat() in the static form the Java click handlers call. */
public final class SendMoneyChannelKt {
    private SendMoneyChannelKt() {
    }

    public static void remittanceFormat(SendMoneyChannel channel) {
        channel.remittanceFormat();
    }
}
