// Stand-in for the phone's gallery app (a device the project lacks): it answers an ACTION_GET_CONTENT /
// ACTION_PICK request for an image, as the user picking one picture would, with a file Uri of a plain picture
// (one solid colour) that it draws itself. Used by the tests of the image picker (profile photo).
package standin.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class GalleryStandInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String type = request.getType();
        boolean image = type == null || type.startsWith("image/") || type.equals("*/*");
        if (!image || !(Intent.ACTION_GET_CONTENT.equals(request.getAction()) || Intent.ACTION_PICK.equals(request.getAction()))) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(getCacheDir(), "gallery-picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
