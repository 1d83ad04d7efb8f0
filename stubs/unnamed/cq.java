package unnamed;

import com.libPay.BasePayAgent;

/**
 * Stand-in for the game SDK's pay manager (obfuscated name kept): the type of its result callback.
 */
public class cq {
    public interface b {
        void onPayFinish(cr result);

        void onInitPayAgentFinish(BasePayAgent payAgent);
    }
}
