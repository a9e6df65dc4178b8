// Stand-in for AndroidX AppCompat's AppCompatActivity: an Activity whose result launchers start the
// activity for a result and hand the result to their callback.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;

public class AppCompatActivity extends Activity {
    private final List<ActivityResultCallback<ActivityResult>> resultCallbacks = new ArrayList<>();

    /**
     * Request codes are registration indexes, and any lifecycle stage may register here, unlike
     * AndroidX, which throws once the activity has started.
     */
    public final ActivityResultLauncher<Intent> registerForActivityResult(
            ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback<ActivityResult> callback) {
        final int requestCode = resultCallbacks.size();
        resultCallbacks.add(callback);
        return new ActivityResultLauncher<Intent>() {
            @Override
            public void launch(Intent input) {
                startActivityForResult(input, requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode >= 0 && requestCode < resultCallbacks.size()) {
            resultCallbacks.get(requestCode).onActivityResult(new ActivityResult(resultCode, data));
        }
    }
}
