/*
 * Result type of PushApi.pullPushMessage: cmd carries a code and a name, while data stays a raw
 * Gson JsonObject for the consumer to read.
 */
package com.ixmetia.car.model.dto;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class PushDetailDto implements Serializable {

    private static final long serialVersionUID = 6341405399229297866L;

    public Cmd cmd;
    public JsonObject data;
    
    public static class Cmd implements Serializable {
        
        private static final long serialVersionUID = 2188567654339536841L;
        
        public String code;
        public String name;
    }
}
