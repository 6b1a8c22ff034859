/*
 * Serializable base for stored records. save() looks the object up with
 * DpApplication.getStaticDataBate and passes the match to DBUtil.save, and does nothing when the
 * lookup returns null.
 */
package com.ralvanix.dpwork.bean;

import com.ralvanix.dpwork.core.DpApplication;
import com.ralvanix.dpwork.util.DBUtil;

import java.io.Serializable;

public class DBSerializable implements Serializable {

    public void save(){
        DBSerializable dbSerializable = DpApplication.getStaticDataBate(this);
        if (dbSerializable!=null){
         DBUtil.save(dbSerializable);
        }
    }
}
