package com.example.zhagnkongISport.util.RecommendCourseAndCoach;

import com.example.zhagnkongISport.util.coachinfo.CoachMessageDataThird;

/**
 * A recommended coach's details (Info), the same keys as a coach's Info in the coach list.
 */
public class CoachInfo extends CoachMessageDataThird
{
}
