// Stand-in for the session SDK's (com.bratevik) data cache; the native SDK is not available.
package com.bratevik.db;

public interface IDatabase {
}
