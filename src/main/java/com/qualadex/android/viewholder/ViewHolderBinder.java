package com.qualadex.android.viewholder;

/**
 * A view holder that fills its own views from its adapter's data at its bound position.
 */
public interface ViewHolderBinder {

    void bind();
}
