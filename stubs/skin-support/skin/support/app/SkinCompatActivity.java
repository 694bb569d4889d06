// Stand-in for skin-support's skin.support.app.SkinCompatActivity: an AppCompatActivity whose
// SkinCompatSupportable views are re-skinned while it is alive whenever SkinCompatManager loads or
// drops a skin.
package skin.support.app;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import skin.support.SkinCompatManager;

public class SkinCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinCompatManager.init(this).addObserver(this);
    }

    @Override
    protected void onDestroy() {
        SkinCompatManager.init(this).deleteObserver(this);
        super.onDestroy();
    }
}
