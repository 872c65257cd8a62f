/*
 * A base for dialog fragments: subclasses supply the layout id through getLayoutRes, and
 * onCreateView inflates it and passes it to bindView. A static registry keyed by class name keeps
 * at most one shown instance per subclass. showDialog creates and adds a new instance, dismisses
 * any older one of the same class and records the new one, and onDismiss drops the entry.
 * Subscribers placed in mSubscriberList are unsubscribed in onStop and in onDestroy, and onDestroy
 * also clears the list.
 */
package com.jalnoren.qyl.mvp.ui.dialog.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalnoren.qyl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every subclass and instance; it holds a strong reference to each
     * registered fragment until that fragment is dismissed or replaced.
     */
    protected static HashMap<String, BaseDialogFragment> mDialogFragments = new HashMap<>();
    protected List<Subscriber> mSubscriberList = new ArrayList<>();
    public Handler mHandler;
    private ProgressDialog mProgressDialog;

    public BaseDialogFragment() {
        // The no-argument Handler binds to the Looper of the thread that constructs the fragment.
        mHandler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog);
        if (mSubscriberList == null) {
            mSubscriberList = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    public abstract void bindView(View v);

    public abstract int getLayoutRes();

    @Override
    public void onClick(View v) {

    }

    public void showMProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        // Showing is skipped while the host activity is finishing or destroyed, since its window
        // is going away; the dialog object is still created and kept for later calls.
        if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
            mProgressDialog.show();
        }
    }

    public void closeProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The list is kept here, so subscribers unsubscribed at stop stay listed and are skipped
        // later by the isUnsubscribed check.
        if (mSubscriberList != null) {
            for (Subscriber subscriber : mSubscriberList) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscriberList != null) {
            for (Subscriber subscriber : mSubscriberList) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.unsubscribe();
                }
            }
            mSubscriberList.clear();
        }
    }

    public static BaseDialogFragment showDialog(FragmentActivity activity, Class<? extends BaseDialogFragment> fragmentClass) {
        return showDialog(activity, fragmentClass, null);
    }

    public static BaseDialogFragment showDialog(FragmentActivity activity, Class<? extends BaseDialogFragment> fragmentClass, Bundle argument) {
        BaseDialogFragment instance = null;
        try {
            // This needs an accessible no-argument constructor; if one is missing, the caught
            // exception is printed and the method returns null.
            instance = fragmentClass.newInstance();
            if (argument != null) {
                instance.setArguments(argument);
            }
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(instance, fragmentClass.getName());
            // This allows the add to commit after the activity has saved its state, at the cost of
            // that transaction not being restored.
            transaction.commitAllowingStateLoss();
            // Example: calling showDialog twice for the same class adds the second instance,
            // dismisses the first, and leaves only the second under that class name.
            BaseDialogFragment old = mDialogFragments.get(fragmentClass.getName());
            if (old != null) {
                old.dismissAllowingStateLoss();
                mDialogFragments.remove(fragmentClass.getName());
            }
            mDialogFragments.put(fragmentClass.getName(), instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * The lookup uses the shared registry; when nothing is registered under the name, this
     * fragment dismisses itself instead.
     */
    public void dismissDialog(String fragmentClassName) {
        BaseDialogFragment instance = mDialogFragments.get(fragmentClassName);
        if (instance != null) {
            instance.dismissAllowingStateLoss();
            mDialogFragments.remove(fragmentClassName);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the registry entry for this subclass, so a later showDialog finds no older
        // instance to dismiss.
        DialogFragment dialogFragment = mDialogFragments.get(getClass().getName());
        if (dialogFragment != null) {
            mDialogFragments.remove(getClass().getName());
        }
    }
}
