package chapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** A Glide target that hands the loaded resource to onResource and a cleared load to onCleared. */
public abstract class ChapterLoadListener<T> extends CustomTarget<T> {

    public abstract void onResource(@NonNull T resource, @Nullable Transition<? super T> transition);

    public abstract void onCleared(@Nullable Drawable placeholder);

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        onResource(resource, transition);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        onCleared(placeholder);
    }
}
