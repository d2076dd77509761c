// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the callback of the newer
// MdidSdkHelper.InitSdk(context, log, ...) form.
package com.bun.miitmdid.interfaces;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
