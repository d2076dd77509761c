package com.cytavel.magiccube.v2.click;

/**
 * A tap on a card element with a url; true when the host handled it, else the global click
 * handler opens it.
 */
public interface IOnCubeClickListener {

    boolean onCubeClick(String url);
}
