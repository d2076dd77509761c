/*
 * Parses one car's detail response by passing the inherited resData object to
 * OwnerCarListParser.OwnerCarEntity; if that throws, the trace is printed and carEntity stays
 * null.
 */
package com.Galnelio.v530_owner_carlist.parser;

import com.Galnelio.network.parser.IBaseParser;

/**
 * @Description: 车详情
 */
public class OwnerCarDetailParser extends IBaseParser {

    public OwnerCarListParser.OwnerCarEntity carEntity;

    public OwnerCarDetailParser(String json) {
        super(json);

        try {
            this.carEntity = new OwnerCarListParser.OwnerCarEntity(resData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
