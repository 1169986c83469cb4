/*
 * Constructing the factory creates an AsyncOperationRunner without storing or starting it.
 */
package async;

public class AsyncRunnerFactory {
    public AsyncRunnerFactory(Object sess) {
        new AsyncOperationRunner();
    }
}
