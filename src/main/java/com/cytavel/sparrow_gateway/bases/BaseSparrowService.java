package com.cytavel.sparrow_gateway.bases;

/** The base of a native service that Sparrow callers reach (see SparrowService, SparrowMethod). */
public abstract class BaseSparrowService {
}
