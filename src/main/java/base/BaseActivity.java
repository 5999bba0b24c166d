/*
 * Subclasses supply getBinding. onCreate calls it right after super.onCreate and shows its root,
 * so the binding must already be available at that point.
 */
package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * An activity that shows the root of its binding as its content view.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract ViewBinding getBinding();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
    }
}
