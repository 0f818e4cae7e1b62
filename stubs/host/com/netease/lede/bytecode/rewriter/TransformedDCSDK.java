// Stand-in for the host app's marker of methods its bytecode rewriter changed: a marker only.
package com.netease.lede.bytecode.rewriter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface TransformedDCSDK {
}
