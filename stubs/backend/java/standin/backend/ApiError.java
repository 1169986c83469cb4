// Stand-in for the DorroMex app's backend server (NOT the real backend): a refused request.
// It is sent as HTTP <status> with the body the app parses (GenericErrorResponse):
// {"statusCode": status, "message": message, "errors": [{"code": code, "message": message}]}.
package standin.backend;

public class ApiError extends Exception {
    private static final long serialVersionUID = 1L;
    final int status;
    final String code;

    public ApiError(int status, String code, String message) {
        super(message, null, false, false);
        this.status = status;
        this.code = code;
    }
}
