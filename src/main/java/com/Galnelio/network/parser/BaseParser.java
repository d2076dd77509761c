/*
 * Concrete parser that keeps only the common response fields and resData from the base class.
 */
package com.Galnelio.network.parser;

public class BaseParser extends IBaseParser {

    public BaseParser(String json) {
        super(json);
    }

}
