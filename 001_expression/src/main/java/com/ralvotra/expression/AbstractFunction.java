/*
 * Persistent base for functions: every subclass entity shares the sys_function table through
 * single-table inheritance, and each instance takes a FUNC-prefixed id from a fresh UID when it is
 * constructed.
 */
package com.ralvotra.expression;

import java.rmi.server.UID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

@Entity
@Table(name = "sys_function")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public abstract class AbstractFunction extends Function {

    @Id
    @Column(length = 50)
    private String objid = "FUNC" + new UID();

    /**
     * @return the objid
     */
    public String getObjid() {
        return objid;
    }


}
