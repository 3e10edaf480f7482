// Stand-in for the OAID device identifier SDK's supplier, which is not served here.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
