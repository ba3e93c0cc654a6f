/*
 * Click listener that closes the dialog passed to its constructor whenever the clicked view fires.
 */
package app.storage;

import android.app.Dialog;
import android.view.View;

import com.selmezo.learnanimals.AnimalsGrid;

public class DialogDismisser implements View.OnClickListener {
    public final Dialog infoDialog;

    public DialogDismisser(AnimalsGrid categoryGridActivity, Dialog infoDialog) {
        this.infoDialog = infoDialog;
    }

    @Override
    public void onClick(View v) {
        infoDialog.dismiss();
    }
}
