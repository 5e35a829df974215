/*
 * A named, persistent table of numeric ranges, where each entry holds a min, an optional max and
 * an expression text. Entries are linked through a parentid column on the entry table and are
 * loaded in minValue order.
 */
package com.ralvotra.expression.function;

import java.io.Serializable;
import java.rmi.server.UID;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

@Entity
@Table(name="lookup_range_table")
public class LookupRangeTable implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(length = 50)
    private String objid; //TBL + uid
    @Column(length = 50, unique = true)
    private String name;
    private String caption;
    private String description;
    private String scope;
    /**
     * The minValue ordering applies when the list is loaded. addEntry appends in call order
     * without sorting, so an unsaved table keeps insertion order.
     */
    @OneToMany
    @JoinColumn(name = "parentid")
    @OrderBy(value = "minValue")
    private List<LookupRangeTableEntry> entries = new ArrayList();

    public LookupRangeTable() {
        objid = "TBL" + new UID();
    }

    public List<LookupRangeTableEntry> getEntries() {
        return entries;
    }

    public void addEntry(LookupRangeTableEntry entry) {
        entries.add(entry);
    }

    /**
     * Delegates to the entry constructor, which throws when min exceeds max and drops a max of
     * zero or below.
     */
    public void addEntry(double min, double max, String expression) {
        entries.add(new LookupRangeTableEntry(min, max, expression));
    }
    
    
    

    /**
     * @return the objid
     */
    public String getObjid() {
        return objid;
    }

    /**
     * @return the caption
     */
    public String getCaption() {
        return caption;
    }

    /**
     * @param caption the caption to set
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * @return the scope
     */
    public String getScope() {
        return scope;
    }

    /**
     * @param scope the scope to set
     */
    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    
}
