/*
 * Defers a call on a captured JsonMap until invoke, when the map is given to one of eleven static
 * or companion methods and their result is returned. The kind selects the method. Each invoke
 * repeats the call on the same map.
 */
package unnamed;

import com.urbanairship.audience.AudienceHash;
import com.urbanairship.audience.AudienceHashSelector;
import com.urbanairship.audience.BucketSubset;
import com.urbanairship.experiment.EvaluationOptions;
import com.urbanairship.experiment.Experiment;
import com.urbanairship.experiment.MessageCriteria;
import com.urbanairship.json.JsonMap;
import com.urbanairship.messagecenter.InboxApiClient;
import com.urbanairship.messagecenter.MessageEntity;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class JsonParserFunction implements Function0 {
    public final /* synthetic */ int kind;
    /**
     * This map is the only input. Every branch receives it unchanged, and nothing is kept between
     * invocations.
     */
    public final /* synthetic */ JsonMap json;

    public /* synthetic */ JsonParserFunction(JsonMap json, int kind) {
        this.kind = kind;
        this.json = json;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 to 2 go to the audience package, 3 to 5 and 9 to the experiment package, 6 to 8
        // to InboxApiClient, and any other value to MessageEntity.
        switch (this.kind) {
            case 0:
                return AudienceHash.Companion.a(this.json);
            case 1:
                return AudienceHashSelector.Companion.a(this.json);
            case 2:
                return BucketSubset.Companion.a(this.json);
            case 3:
                return EvaluationOptions.Companion.a(this.json);
            case 4:
                return Experiment.Companion.a(this.json);
            case 5:
                return Experiment.Companion.b(this.json);
            case 6:
                return InboxApiClient.d(this.json);
            case 7:
                return InboxApiClient.a(this.json);
            case 8:
                return InboxApiClient.b(this.json);
            case 9:
                return MessageCriteria.Companion.a(this.json);
            default:
                return MessageEntity.Companion.a(this.json);
        }
    }
}
