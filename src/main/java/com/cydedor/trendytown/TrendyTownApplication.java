package com.cydedor.trendytown;

import com.welnotor.engine.EngineApplication;

/**
 * The application: the engine's, which hands low-memory events to the engine.
 */
public class TrendyTownApplication extends EngineApplication {
}
