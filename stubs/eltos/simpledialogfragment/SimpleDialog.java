// A working replacement for SimpleDialogFragments' SimpleDialog (not served on Maven Central): a
// DialogFragment whose OK/cancel result goes to the host activity's
// OnDialogResultListener.onResult(tag, which, extras), which being DialogInterface's
// BUTTON_POSITIVE/NEGATIVE. Own code written from the app's calls (theme, show(FragmentActivity,
// tag), OnDialogResultListener).
package eltos.simpledialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class SimpleDialog<This extends SimpleDialog<This>> extends DialogFragment {

    public interface OnDialogResultListener {
        /** Returns true when the result was handled. */
        boolean onResult(@NonNull String dialogTag, int which, @NonNull Bundle extras);
    }

    private static final String THEME = "SimpleDialog.theme";

    public SimpleDialog() {
        setArguments(new Bundle());
    }

    @SuppressWarnings("unchecked")
    protected This self() {
        return (This) this;
    }

    @NonNull
    protected Bundle args() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }

    public This theme(@StyleRes int theme) {
        args().putInt(THEME, theme);
        return self();
    }

    public void show(@NonNull FragmentActivity activity, @Nullable String tag) {
        show(activity.getSupportFragmentManager(), tag);
    }

    /** Adds the dialog's own values to the result of a positive button. */
    @NonNull
    protected Bundle resultExtras() {
        return new Bundle();
    }

    /** The content of the dialog; null for none. */
    @Nullable
    protected View onCreateContentView(@Nullable Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), args().getInt(THEME, 0));
        View content = onCreateContentView(savedInstanceState);
        if (content != null) builder.setView(content);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> deliver(DialogInterface.BUTTON_POSITIVE));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> deliver(DialogInterface.BUTTON_NEGATIVE));
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        deliver(DialogInterface.BUTTON_NEGATIVE);
    }

    private void deliver(int which) {
        Bundle extras = which == DialogInterface.BUTTON_POSITIVE ? resultExtras() : new Bundle();
        // Only the host activity gets the result here. The library also offers it to a target
        // fragment and a parent fragment first.
        if (getActivity() instanceof OnDialogResultListener && getTag() != null) {
            ((OnDialogResultListener) getActivity()).onResult(getTag(), which, extras);
        }
    }
}
