package com.cytavel.magiccube.v2.click;

/**
 * Operations a card asks of the page that holds it (the dismiss bridge).
 */
public interface IOnCubeCustomerOperationHandler {

    void onDismiss();
}
