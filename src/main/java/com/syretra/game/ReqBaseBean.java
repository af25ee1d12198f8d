/*
 * Holds one request's device fields; the int flags take the 0/1 values of CheatUtils and
 * version_code is a number, while every other value is text.
 */
package com.syretra.game;

/**
 * The device info sent to the server; the field names are the JSON keys.
 */
public class ReqBaseBean {
    public String os_version, network, pixel, brand, mac, model, ip;
    public String oaid, aaid, vaid, device_id, imei, imei1, api_level;
    public String cuid, trustChainCUID, trustChainDeviceID, version_name;
    public int version_code;
    /**
     * Same names and 0/1 meaning as the CheatUtils flags.
     */
    public int is_u, is_d, is_r, is_b, is_c, is_a, is_s, is_v, is_accessbility;
}
