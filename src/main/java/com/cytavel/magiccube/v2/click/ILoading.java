package com.cytavel.magiccube.v2.click;

import com.cytavel.magiccube.v2.click.dialog.AlertDescriptor;

/**
 * What a card shows over its page while it works: a loading view, a toast, an alert.
 */
public interface ILoading {

    void showLoading(String message);

    void hideLoading();

    void showToast(String message);

    void alert(AlertDescriptor alert);
}
