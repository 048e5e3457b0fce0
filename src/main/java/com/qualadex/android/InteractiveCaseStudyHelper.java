/*
 * Works out how far the active user has got through a case study grouping made of exactly three
 * topics: a start topic, a middle quiz and a final quiz. It loads the grouping's topics, compares
 * when the middle and final quizzes were started, and picks one of three states: unstarted, in
 * progress or completed. The chosen state is written both as a bit flag into a CaseStudyInfo and
 * onto the grouping asset. The start topic's primary associable is also set so that its button
 * opens, resumes or restarts the case study.
 */
package com.qualadex.android;

import android.content.Context;

import com.qualadex.android.model.AssetAssociable;
import com.qualadex.android.model.GroupingAsset;
import com.qualadex.android.model.TopicAsset;

import java.util.ArrayList;

public class InteractiveCaseStudyHelper
{
    /**
     * Result holder. caseStudyState collects the flags 1, 2 and 4 by OR, so more than one flag can
     * be set at once. Every field keeps its default when the grouping is null or does not have
     * exactly three topics.
     */
    public static class CaseStudyInfo
    {
        public int caseStudyState;
        public GroupingAsset groupingAsset;
        public ArrayList<Integer> groupingTopicIds = new ArrayList<>();
        public TopicAsset startTopicAsset;
        public TopicAsset currentTopicAsset;
    }

    public static CaseStudyInfo loadCaseStudyInfo(Context context, GroupingAsset groupingAsset)
    {
        Debug.v("groupingAsset: %s", groupingAsset);

        CaseStudyInfo caseStudyInfo = new CaseStudyInfo();

        // A null grouping returns an empty info with caseStudyState 0.
        if (groupingAsset != null)
        {
            caseStudyInfo.groupingAsset = groupingAsset;

            ArrayList<TopicAsset> topicAssets = AssetHelper.loadTopicsForGroupingId(context, groupingAsset.getId());
            Debug.v("topicAssets: %s", topicAssets.size());

            // Topics are used by position: 0 is the start topic, 1 the middle quiz and 2 the final
            // quiz. Any other count leaves the state at 0 and groupingTopicIds empty.
            if (topicAssets.size() == 3)
            {
                caseStudyInfo.startTopicAsset = topicAssets.get(0);

                // Only need to check for whether the middle (the non-final quiz) was
                // started or not.
                TopicAsset quizStudyTopicAsset = AssetHelper.loadLastViewedTopicInTree(context, topicAssets.get(1).getId());
                Debug.v("middleTopicAsset: %s", quizStudyTopicAsset);

                // Determine what the current state is mostly by checking the final quiz.
                TopicAsset finalQuizStudyTopicAsset = AssetHelper.loadTopicAsset(context,  topicAssets.get(2).getId());
                Debug.v("endTopicAsset: %s", finalQuizStudyTopicAsset);

                // Missing topics are replaced with blank assets so that the timestamp comparisons
                // below can run without null checks.
                if (quizStudyTopicAsset == null)
                {
                    quizStudyTopicAsset = new TopicAsset();
                }
                if (finalQuizStudyTopicAsset == null)
                {
                    finalQuizStudyTopicAsset = new TopicAsset();
                }

                if (quizStudyTopicAsset.getTopicStateMobileCreatedAt() == 0 &&
                        finalQuizStudyTopicAsset.getTopicStateMobileCreatedAt() == 0)
                {
                    // Neither quizzes have been started. Unstarted
                    Debug.v("state unstarted");

                    caseStudyInfo.startTopicAsset.setAssetAssociablePrimary(AssetHelper.loadTopicAssetAssociationsPrimary(context, caseStudyInfo.startTopicAsset.getId()));
                    caseStudyInfo.caseStudyState |= 1;
                    caseStudyInfo.groupingAsset.setState(1);
                }
                else if (quizStudyTopicAsset.getTopicStateMobileCreatedAt() > finalQuizStudyTopicAsset.getTopicStateMobileCreatedAt())
                {
                    // Started the main interactive quiz but is yet to finish. In-progress
                    Debug.v("state in-progress");

                    ArrayList<Integer> quizPath = TopicAsset.getPathAsList(quizStudyTopicAsset.getPath());

                    // At an odd index in the path, resume from the preceding topic id.
                    int index = quizPath.indexOf(quizStudyTopicAsset.getId());
                    // An odd index moves the resume point back one step. For example, with path
                    // [10, 20, 30, 40] and id 40 at index 3, the id becomes 30.
                    if (index != -1 && (index % 2) != 0)
                    {
                        quizStudyTopicAsset.setId(quizPath.get(index - 1));
                    }
                    quizStudyTopicAsset.setAssetAssociationButtonText(context.getString(R.string.resume));
                    // The middle topic, with its id possibly changed above, becomes the start
                    // topic's primary associable, so its button shows the resume text.
                    caseStudyInfo.startTopicAsset.setAssetAssociablePrimary(quizStudyTopicAsset);
                    caseStudyInfo.caseStudyState |= 2;
                    caseStudyInfo.groupingAsset.setState(2);
                }
                else
                {
                    // The final quiz was started no earlier than the middle one. Completed
                    Debug.v("state completed");

                    AssetAssociable associable = AssetHelper.loadTopicAssetAssociationsPrimary(context, caseStudyInfo.startTopicAsset.getId());
                    if (associable != null)
                    {
                        associable.setAssetAssociationButtonText(context.getString(R.string.restart));
                    }
                    caseStudyInfo.startTopicAsset.setAssetAssociablePrimary(associable);
                    caseStudyInfo.caseStudyState |= 4;
                    caseStudyInfo.groupingAsset.setState(4);
                }

                // This check can add to a flag already chosen above. For example, with middle at
                // 200 and final at 100, the in-progress branch sets 2 and this adds 4.
                // caseStudyState becomes 6, while the grouping state stays 2.
                if (finalQuizStudyTopicAsset.getTopicStateMobileCreatedAt() > 0)
                {
                    // Start topic is either complete and they're working on the interactive or
                    // they've finished it.
                    Debug.v("completed in the past");
                    caseStudyInfo.caseStudyState |= 4;
                }

                // Topic ids are recorded in load order, so the start, middle and final ids sit at
                // indexes 0, 1 and 2.
                for (TopicAsset topicAsset : topicAssets)
                {
                    caseStudyInfo.groupingTopicIds.add(topicAsset.getId());
                }
            }
        }

        return caseStudyInfo;
    }

}
