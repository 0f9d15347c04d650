package com.mirorex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterDto {
	/**
	 * All attributes share one map, so setting a key again replaces its earlier value.
	 */
	private Map<String, Object> data = new HashMap<>();

	public void setAttribute(String key, Object value) {
		this.data.put(key, value);
	}

	// Get Attribute of DTO
	public Object getAttribute(String key) {
		return data.get(key);
	}

	// Get Attribute Value
	public String getAttributeValue(String att) {
		// A stored value that is not a String throws ClassCastException here.
		return (String) getAttribute(att);
	}


	// Get Attribute List Value
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getAttributeListValue(String att) {
		return (List<Map<String, Object>>) getAttribute(att);
	}
	
	// Set list in DTO
    public void setList(List<Map<String, Object>> list) {
        // This replaces whatever list was stored under "lists" before.
        setAttribute("lists", list);
    }
	
	
	/**
	 * Add a map of attribute key-value pairs to the stored "lists" entry.
	 * 
	 * @param args Alternating attribute names (String) and values, e.g. "key", "value", "count", 42
	 * @throws IllegalArgumentException if arguments are not provided in pairs or an attribute name is not a String.
	 */
	public void addList(Object... args) {
	    Map<String, Object> list = new HashMap<>();

	    // Ensure the arguments are in key-value pairs
	    if (args.length % 2 != 0) {
	        throw new IllegalArgumentException("Arguments must be provided in pairs");
	    }

	    // Start processing the arguments
	    for (int i = 0; i < args.length; i += 2) {
	        if (!(args[i] instanceof String)) {
	            throw new IllegalArgumentException("List name must be a String");
	        }
	        String attributeName = (String) args[i];
	        // Within one call a repeated name keeps its last value.
	        Object attributeValue = args[i + 1];

	        // Add each attribute to the map
	        list.put(attributeName, attributeValue);
	    }

	    // Retrieve the current list of lists (or create a new one if it doesn't exist)
	    List<Map<String, Object>> lists = getAttributeListValue("lists");
	    if (lists == null) {
	        lists = new ArrayList<>();
	    }

	    // Add the new list (as a map of key-value pairs) to the lists
	    lists.add(list);

	    // Store the updated list of lists back in the DTO
	    setList(lists);
	}

}
