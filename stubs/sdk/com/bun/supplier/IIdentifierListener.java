// Stand-in for the OAID device identifier SDK's listener, which is not served here.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean support, IdSupplier supplier);
}
