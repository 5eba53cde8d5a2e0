// Stand-in for the framework's context: the values a service reads and writes.
package com.poscoict.glueframework.context;

import java.util.Map;

public interface GlueContext extends Map<String, Object> {
}
