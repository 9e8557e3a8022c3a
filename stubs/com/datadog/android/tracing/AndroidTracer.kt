// Stand-in for Datadog's 1.x SDK tracer: opentracing's MockTracer keeps the spans in memory.
package com.datadog.android.tracing

import io.opentracing.mock.MockTracer

class AndroidTracer : MockTracer() {
	/**
	 * Datadog's builder also has setters such as setServiceName; this builder only builds.
	 */
	class Builder {
		fun build() = AndroidTracer()
	}
}
