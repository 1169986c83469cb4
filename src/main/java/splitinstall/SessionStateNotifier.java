/*
 * Runnable that republishes a captured session state through the dispatcher with a new status and
 * error code, copying session id, byte counts, module names, languages and intents unchanged. The
 * captured state's getters are only called in run, on whatever thread runs it.
 */
package splitinstall;

public final class SessionStateNotifier implements Runnable {

  public final StateDispatcher dispatcher;
  public final SplitInstallSessionState state;
  public final int newState;
  public final int errorCode;

  public SessionStateNotifier(
      StateDispatcher dispatcher, SplitInstallSessionState state, int newState, int errorCode) {
    this.dispatcher = dispatcher;
    this.state = state;
    this.newState = newState;
    this.errorCode = errorCode;
  }

  @Override
  public final void run() {
    dispatcher.dispatch(
        new SplitInstallSessionStateImpl(
            state.getSessionId(),
            newState,
            errorCode,
            state.getBytesDownloaded(),
            state.getTotalBytesToDownload(),
            state.getModuleNames(),
            state.getLanguages(),
            state.getResolutionIntent(),
            state.getSplitFileIntents()));
  }
}
