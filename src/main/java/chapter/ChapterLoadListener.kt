package chapter

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target for a loaded resource that is used once (not kept in a view): the subclass gets
 * it in onResource.
 */
abstract class ChapterLoadListener<T : Any> : CustomTarget<T>() {

    abstract fun onResource(resource: T, transition: Transition<in T>?)

    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        onResource(resource, transition)
    }

    // Nothing of the resource is held here, so there is nothing to let go.
    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
