/*
 * Gives the whole process one holder that builds an implementation of each accessor interface
 * (user, system, cache, address, bus search history) and hands them out through getters. The
 * fields are set only in the private constructor, so each getter always returns the same object.
 * Other accessors reach one another through this holder; the address accessor, for example, gets
 * the current user id from the user accessor.
 */
package com.cytavel.dbbundle.accessor;

import com.cytavel.dbbundle.accessor.impl.AddressDBAccessorImpl;
import com.cytavel.dbbundle.accessor.impl.BusSearchHisDBAccessorImpl;
import com.cytavel.dbbundle.accessor.impl.CacheDBAccessorImpl;
import com.cytavel.dbbundle.accessor.impl.SysDBAccessorImpl;
import com.cytavel.dbbundle.accessor.impl.UserDBAccessorImpl;
import com.cytavel.dbbundle.accessor.inter.AddressDBAccessor;
import com.cytavel.dbbundle.accessor.inter.BusSearchHisDBAccessor;
import com.cytavel.dbbundle.accessor.inter.CacheDBAccessor;
import com.cytavel.dbbundle.accessor.inter.SysDBAccessor;
import com.cytavel.dbbundle.accessor.inter.UserDBAccessor;

public class DBAccessor {
    /**
     * Created eagerly when the class is initialized, so all five implementations exist before the
     * first getInstance returns.
     */
    private static final DBAccessor ourInstance = new DBAccessor();
    private UserDBAccessor userDBAccessor;
    private SysDBAccessor sysDBAccessor;
    private CacheDBAccessor cacheDBAccessor;
    private AddressDBAccessor addressDBAccessor;
    private BusSearchHisDBAccessor busSearchHisDBAccessor;

    public static DBAccessor getInstance() {
        return ourInstance;
    }

    /**
     * Private, so the static instance is the only one.
     */
    private DBAccessor() {
        userDBAccessor = new UserDBAccessorImpl();
        sysDBAccessor = new SysDBAccessorImpl();
        cacheDBAccessor = new CacheDBAccessorImpl();
        addressDBAccessor = new AddressDBAccessorImpl();
        busSearchHisDBAccessor = new BusSearchHisDBAccessorImpl();
    }

    public UserDBAccessor getUserDBAccessor() {
        return userDBAccessor;
    }

    public SysDBAccessor getSysDBAccessor() {
        return sysDBAccessor;
    }

    public CacheDBAccessor getCacheDBAccessor() {
        return cacheDBAccessor;
    }

    public AddressDBAccessor getAddressDBAccessor() {
        return addressDBAccessor;
    }

    public BusSearchHisDBAccessor getBusSearchHisDBAccessor() {
        return busSearchHisDBAccessor;
    }
}
