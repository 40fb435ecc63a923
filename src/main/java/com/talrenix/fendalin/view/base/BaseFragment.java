package com.talrenix.fendalin.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's plain fragment base: the layout comes from inflateView, the host activity is kept from
 * attach, and a fragment that asks for events is registered on the EventBus while it exists.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity attachedActivity;

    /** A new fragment of this class carrying these arguments (which may be null). */
    public static <T extends Fragment> T newFragmentInstance(Class<T> clazz, Bundle args) {
        try {
            // The class needs an accessible no-argument constructor. Any reflection failure is
            // rethrown naming the class.
            T fragment = clazz.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
        }
    }

    protected abstract View inflateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);

    /** Whether this fragment receives EventBus events (its @Subscribe methods). */
    protected boolean needsEventDispatcher() {
        return false;
    }

    public Activity getHostActivity() {
        // Returns the activity from onAttach, else getActivity(), which is null when there is
        // none.
        return attachedActivity != null ? attachedActivity : getActivity();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an Activity context is kept.
        if (context instanceof Activity) {
            attachedActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws on a second register, and also when the class has no @Subscribe method.
        if (needsEventDispatcher() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // This pairs with onCreate, so a fragment without a view, such as one on the back stack,
        // still gets events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
