/*
 * Background job that asks the cache rule repository to load its rule string using the context
 * stored in CleanManager. The constructor argument is not kept.
 */
package app.clean.engine;

import app.cache.labels.CacheRuleRepository;

public class RuleLoadTask implements Runnable {
    public RuleLoadTask(final CleanManager application) {
    }

    @Override
    public void run() {
        CacheRuleRepository.getInstance().getrulestring(CleanManager.appContext);
    }
}
