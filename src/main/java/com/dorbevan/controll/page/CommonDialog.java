/*
 * Builds a two-button alert dialog as a fragment. newInstance puts the title, message, button
 * texts and the cancelable flag in the arguments, and sets the callback directly on the instance.
 * onCreateDialog reads those arguments back and builds a support AlertDialog. Each button listener
 * is given this dialog. show adds the fragment with a transaction that is allowed to commit after
 * state has been saved.
 */
package com.dorbevan.controll.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class CommonDialog extends BaseDialogFragment {
    /**
     * Each dialog keeps its own callback. It is not kept in the arguments, so it is not restored
     * with them.
     */
    DialogClickCallback listener;

    /**
     * All texts go into the arguments Bundle, which the fragment keeps across re-creation. Only
     * the callback is set as a plain field.
     */
    public static CommonDialog newInstance(String title, String message, String positiveText,
                                           String negativeText, boolean cancelable,
                                           DialogClickCallback listener) {
        CommonDialog fragment = new CommonDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positiveText);
        args.putString("negative", negativeText);
        args.putBoolean("cancelable", cancelable);
        fragment.listener = listener;
        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        final String title = bundle.getString("title");
        final String message = bundle.getString("message");
        String positive = bundle.getString("positive");
        String negative = bundle.getString("negative");
        boolean cancelable = bundle.getBoolean("cancelable");
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positive, new CommonDialogNegativeListener(this));
        builder.setNegativeButton(negative, new CommonDialogPositiveListener(this));
        Dialog dialog = builder.create();
        // A touch outside never closes the dialog. setCancelable, from the argument, decides
        // whether other cancel actions, such as the back key, can dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction mPendingBackStack = manager.beginTransaction();
        // commitAllowingStateLoss avoids the exception a normal commit throws after state is
        // saved. The add is not put on the back stack.
        mPendingBackStack.add(this, tag).commitAllowingStateLoss();
    }
}
