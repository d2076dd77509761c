package com.cytavel.magiccube.loader.insert;

/**
 * The insert dialog's life, as its host hears it; every callback is optional.
 */
public interface IWKInsertDialogListener {

    default void onShowing() {
    }

    default void onDialogShow() {
    }

    /** The card, the host or a tap outside closed it; byUser is false when the host did. */
    default void onDismiss(boolean byUser) {
    }

    default void onDialogDismiss() {
    }

    /** Closed with the back key or a tap outside. */
    default void onDialogCancel() {
    }
}
