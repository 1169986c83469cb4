/*
 * Holds a raw byte array in a single public field.
 */
package com.prinovo.sdk.protocol;

public class RawPayload
{
    public byte[] bytes;
}
