// Stand-in for the framework's default context.
package com.poscoict.glueframework.context;

import java.util.HashMap;

public class GlueDefaultContext extends HashMap<String, Object> implements GlueContext {
}
