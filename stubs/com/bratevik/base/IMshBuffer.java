// Stand-in for the session SDK's (com.bratevik) marshalled-buffer type; the native SDK is not available.
package com.bratevik.base;

public interface IMshBuffer {
    byte[] marshall();

    void unmarshall(byte[] data);
}
