/*
 * Runs a daily quiz of twenty multiple-choice maths questions, scores each tap and saves one
 * answer record per answered question when the quiz ends. onCreate binds the views and starts
 * LoadQuestionsTask, which builds the question list off the main thread and then shows question 0.
 * Each tap goes from onClick to checkAnswer, which records the answer, marks it right or wrong and
 * posts nextQuestionRunnable 400 ms later; goToNextQuestion either shows the next index or starts
 * SaveResultsTask after the last. showQuestion sets the shared fields currentQuestion,
 * optionViews, correctAnswer and recordedQuestion that checkAnswer later reads, so a question must
 * be shown before its taps are handled. The kind field picks the path: 1 or 2 for arithmetic rows,
 * 3 for fractions, and 4 for generated questions.
 */
package com.evtara.mathsdoodle.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.action.BaseActivity;
import app.maths.core.database.DatabaseHelper;
import app.maths.generator.QuestionGenerator;
import app.helper.AppUtils;
import app.model.Article;
import app.model.QuizQuestion;

import com.evtara.mathsdoodle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Keeps all quiz state in public fields shared between the lifecycle callbacks, the two AsyncTask
 * subclasses and the click handler.
 */
public class DailyQuizActivity extends BaseActivity implements View.OnClickListener {
    // UI Elements
    public Toolbar toolbar;
    /**
     * totalCountText shows the slash string followed by the question count; the right and wrong
     * texts mirror rightCount and wrongCount.
     */
    public TextView totalCountText, questionCountText, rightCountText, wrongCountText;
    public TextView questionText, secondaryText, signText, fractionTop, fractionBottom;
    /**
     * Option views for kinds 1, 2 and 4; they sit in dailyQuizLayout, which is hidden for fraction
     * questions.
     */
    public TextView optionText1, optionText2, optionText3, optionText4;
    /**
     * Option views for fraction questions (kind 3); each one sits inside the matching optionLayout
     * container.
     */
    public TextView fractionOption1, fractionOption2, fractionOption3, fractionOption4;

    /**
     * Containers of the fraction options; for kind 3 they carry the right/wrong backgrounds, and a
     * tap on one is routed to its inner fraction view.
     */
    public RelativeLayout optionLayout1, optionLayout2, optionLayout3, optionLayout4;
    public LinearLayout dailyQuizLayout, fractionLayout;
    public ProgressDialog progressDialog;

    // Runtime Data
    public List<QuizQuestion> questions = new ArrayList<>();
    /**
     * The four option views of the current question, rebuilt by setupOptionViews on every
     * showQuestion; index i here matches options.get(i) and optionLayoutList.get(i).
     */
    public List<TextView> optionViews = new ArrayList<>();
    /**
     * Filled only by resetOptionBackgrounds, which runs only for fraction questions; only the kind
     * 3 paths in checkAnswer and highlightCorrectOption index into it.
     */
    public List<View> optionLayoutList = new ArrayList<>();
    /**
     * One Article per answered question, appended in checkAnswer and written out by
     * SaveResultsTask.
     */
    public List<Article> answerRecords = new ArrayList<>();

    /**
     * Created during activity construction, so posted runnables run on the main thread where the
     * views can be touched.
     */
    public Handler handler = new Handler();
    /**
     * A single runnable instance, so removeCallbacks in releaseResources can cancel any advance
     * still pending.
     */
    public final Runnable nextQuestionRunnable = this::goToNextQuestion;

    /**
     * Replaced on each playSound and released in releaseResources.
     */
    public MediaPlayer mediaPlayer;
    public Intent homeIntent;
    /**
     * Null until the first showQuestion; checkAnswer uses this to ignore taps that arrive before
     * the questions load.
     */
    public QuizQuestion currentQuestion;

    /**
     * Index into questions of the one on screen; only goToNextQuestion advances it.
     */
    public int currentIndex = 0;
    public int rightCount = 0;
    public int wrongCount = 0;
    public int answeredCount = 0;

    /**
     * Makes sure a question is scored and recorded only on its first tap; showQuestion resets it
     * for the next question.
     */
    public boolean isAnswered = false;
    /**
     * Both division flags are set by showQuestion for kinds 1 and 2 and read by checkAnswer to
     * decide whether the correct text carries a remainder.
     */
    public boolean isDivisionSign;
    public boolean isDivisionSet;
    /**
     * Makes sure SaveResultsTask starts only once, even if goToNextQuestion runs again after the
     * last question.
     */
    public boolean isResultSaving = false;

    /**
     * 1 means integer operands and options; any other value takes the decimal display path.
     */
    public int numberType;
    /**
     * Holds QuizQuestion.type (1 to 6) for generated questions; showQuestion and checkAnswer also
     * declare local variables of the same name that hold kind instead.
     */
    public int questionType;

    /**
     * The correct answer as stored in the answer record; for remainder divisions it includes the
     * rem string and remainder, so it matches the displayed option.
     */
    public String correctAnswer;
    public String selectedAnswer;
    /**
     * The question text stored in each answer record, built by showQuestion in a different form
     * for each kind.
     */
    public String recordedQuestion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        // The base view must be in place before any findViewById below can find the toolbar and
        // quiz views.
        setContentView(AppUtils.createBaseView(this, false, true));

        // Initialize resources
        progressDialog = new ProgressDialog(DailyQuizActivity.this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Configure back button behavior
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow and the back button both leave through returnToTestList, so
        // pending work is always cancelled on the way out.
        toolbar.setNavigationOnClickListener(view -> returnToTestList());
        // The action bar title is cleared so only toolbarTitle shows a heading.
        getSupportActionBar().setTitle(null);

        // Initialize UI elements
        questionCountText = findViewById(R.id.tv_question_count);
        rightCountText = findViewById(R.id.tv_right_count);
        wrongCountText = findViewById(R.id.tv_wrong_count);

        dailyQuizLayout = findViewById(R.id.layout_daily_quiz);
        fractionLayout = findViewById(R.id.layout_fraction);
        fractionTop = findViewById(R.id.tv1_fraction);
        signText = findViewById(R.id.text_sign);
        fractionBottom = findViewById(R.id.tv2_fraction);
        totalCountText = findViewById(R.id.tv_total_count);
        questionText = findViewById(R.id.textView1);
        secondaryText = findViewById(R.id.textView2);

        optionText1 = findViewById(R.id.btn_op_1);
        optionText2 = findViewById(R.id.btn_op_2);
        optionText3 = findViewById(R.id.btn_op_3);
        optionText4 = findViewById(R.id.btn_op_4);

        optionLayout1 = findViewById(R.id.view_1);
        optionLayout2 = findViewById(R.id.view_2);
        optionLayout3 = findViewById(R.id.view_3);
        optionLayout4 = findViewById(R.id.view_4);

        fractionOption1 = findViewById(R.id.btn_op_1_fraction);
        fractionOption2 = findViewById(R.id.btn_op_2_fraction);
        fractionOption3 = findViewById(R.id.btn_op_3_fraction);
        fractionOption4 = findViewById(R.id.btn_op_4_fraction);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.daily_test));
        // Clear questions list
        questions.clear();

        // Setup click listeners for options
        optionText1.setOnClickListener(this);
        optionText2.setOnClickListener(this);
        optionText3.setOnClickListener(this);
        optionText4.setOnClickListener(this);
        optionLayout1.setOnClickListener(this);
        optionLayout2.setOnClickListener(this);
        optionLayout3.setOnClickListener(this);
        optionLayout4.setOnClickListener(this);

        // Load questions
        new LoadQuestionsTask().execute();
    }

    /**
     * Return to test list screen
     */
    public void returnToTestList() {
        // Cancels a pending advance before finishing, so goToNextQuestion cannot run on a closed
        // screen.
        releaseResources();
        questions.clear();
        homeIntent = new Intent(this, ActivityDailyTest.class);
        // Opens the test list screen with NEW_TASK and finishes this activity, so the quiz does
        // not stay on the back stack.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
        finish();
    }

    /**
     * Remove pending callbacks and release the media player
     */
    public void releaseResources() {
        if (handler != null) {
            handler.removeCallbacks(nextQuestionRunnable);
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Reset option backgrounds to default state
     */
    public void resetOptionBackgrounds() {
        // The list is cleared and rebuilt on each call, so repeated fraction questions never
        // collect duplicate entries; the loop relies on setupOptionViews having already set
        // optionViews to four entries.
        optionLayoutList.clear();
        optionLayoutList.add(optionLayout1);
        optionLayoutList.add(optionLayout2);
        optionLayoutList.add(optionLayout3);
        optionLayoutList.add(optionLayout4);

        for (int i = 0; i < optionViews.size(); i++) {
            optionLayoutList.get(i).setBackgroundResource(R.drawable.quiz_bg);
        }
    }

    /**
     * Display current question
     */
    public void showQuestion(int index) {
        // Drops any advance still queued from the previous question and releases the last sound
        // before the new question is drawn.
        releaseResources();
        isAnswered = false;

        // Reset UI state
        fractionLayout.setVisibility(View.GONE);
        dailyQuizLayout.setVisibility(View.VISIBLE);

        // Get current question
        currentQuestion = questions.get(index);
        // setupOptionViews reads currentQuestion.kind, so currentQuestion must be assigned first.
        setupOptionViews();

        // This is the same list object held by the question, so options.set below changes the
        // stored options in place.
        List<String> options = currentQuestion.options;
        currentQuestion = questions.get(index);
        // The default correct answer; the kind 1/2 branch replaces it at its end, and the fraction
        // branch keeps the raw answer.
        correctAnswer = currentQuestion.answer;

        // Display based on question type
        int questionType = currentQuestion.kind;

        if (questionType == 1 || questionType == 2) {
            // Handle questions from the daily test table
            questionText.setGravity(Gravity.END);
            secondaryText.setVisibility(View.VISIBLE);
            questionText.setText(String.valueOf(currentQuestion.first));

            String operandText = currentQuestion.sign + getString(R.string.single_space) + currentQuestion.second;
            AppUtils.logMessage(operandText);
            secondaryText.setText(operandText);

            // The record form joins the operands and sign with str_space; for example, first 12,
            // sign and second 5 give 12, space, sign, space, 5.
            recordedQuestion = currentQuestion.first + getString(R.string.str_space) + currentQuestion.sign +
                    getString(R.string.str_space) + currentQuestion.second;

            // Shown 1-based, so index 0 displays 1.
            questionCountText.setText(String.valueOf(index + 1));
            questions.get(index).options = options;

            // Determine number type and division properties
            numberType = currentQuestion.numberType;
            // Only a division row can be a remainder division; for every other sign both flags are
            // cleared so values from the previous question do not carry over.
            if (currentQuestion.sign.equals(getString(R.string.division_sign))) {
                isDivisionSign = true;
                isDivisionSet = currentQuestion.divisionSet.equals(getString(R.string.str_division_set));
            } else {
                isDivisionSign = false;
                isDivisionSet = false;
            }

            // Configure options display
            for (int i = 0; i < optionViews.size(); i++) {
                // Remainder options carry extra text, so they use the smaller remainder text size;
                // the others take the option text size back.
                optionViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(isDivisionSet ? R.dimen.rem_text_size : R.dimen.option_text_size));
                // Display option values based on number type
                if (numberType == 1) {
                    // Integer display
                    if (!isDivisionSet) {
                        // For integer remainder divisions, each option and the answer must parse
                        // as int and the second operand must be nonzero, or the parse or the
                        // modulo throws.
                        optionViews.get(i).setText(String.valueOf(options.get(i)));
                    } else if (Integer.parseInt(options.get(i)) == Integer.parseInt(currentQuestion.answer)) {
                        // Example: first 13, second 5, answer 2 and stored remainder 3; option 2
                        // shows 2, rem, 3, and option 4 shows 4, rem, 4 because 4 % 5 = 4.
                        optionViews.get(i).setText(options.get(i) + " " +
                                getString(R.string.rem) + " " + currentQuestion.remainder);
                    } else {
                        optionViews.get(i).setText(options.get(i) + " " + getString(R.string.rem) + " " +
                                Integer.parseInt(options.get(i)) % Integer.parseInt(currentQuestion.second));
                    }
                } else {
                    // Decimal display
                    if (!isDivisionSet) {
                        // Whole-number decimal options get the dot string and 0 added, so 7 is
                        // shown as 7.0; if 7 is the answer, the question's answer is padded too,
                        // so checkAnswer's text comparison still matches.
                        if (!options.get(i).contains(getString(R.string.str_dot))) {
                            // Format decimal option with .0 if needed
                            if (String.valueOf(options.get(i)).equals(currentQuestion.answer)) {
                                questions.get(index).answer = options.get(i) +
                                        getString(R.string.str_dot) + "0";
                            }
                            optionViews.get(i).setText(options.get(i) + getString(R.string.str_dot) + "0");
                            // Writes the padded value back into the shared options list, so the
                            // stored question holds the same text as the view.
                            options.set(i, options.get(i) + getString(R.string.str_dot) + "0");
                            currentQuestion = questions.get(index);
                        } else {
                            optionViews.get(i).setText(options.get(i));
                        }
                    } else if (Double.parseDouble(options.get(i)) == Double.parseDouble(currentQuestion.answer)) {
                        // The correct option uses the remainder computed at load time, passed
                        // through roundToTwoDecimals again; the concatenated double and the stored
                        // remainder string are both Double.toString of the same rounded value, so
                        // they match.
                        optionViews.get(i).setText(options.get(i) + " " +
                                getString(R.string.rem) + " " + roundToTwoDecimals(Double.parseDouble(currentQuestion.remainder)));
                    } else {
                        // Wrong options get a remainder taken from the option itself modulo the
                        // divisor, rounded the same way, so they read like real quotients.
                        optionViews.get(i).setText(options.get(i) + " " + getString(R.string.rem) + " " +
                                roundToTwoDecimals(Double.parseDouble(options.get(i)) %
                                        Double.parseDouble(currentQuestion.second)));
                    }
                }
            }
            // Kept in the same form as the correct option's displayed text, so the saved record
            // and the comparison in checkAnswer agree.
            correctAnswer = isDivisionSign && isDivisionSet ? currentQuestion.answer + " " +
                    getString(R.string.rem) + " " + currentQuestion.remainder :
                    currentQuestion.answer;
        } else if (questionType == 3) {
            // Handle fraction questions
            fractionLayout.setVisibility(View.VISIBLE);
            dailyQuizLayout.setVisibility(View.GONE);

            // Must run after setupOptionViews, whose four fraction views set the loop bound used
            // here.
            resetOptionBackgrounds();
            signText.setText(currentQuestion.sign);
            // Both operands are fractions; setFormattedOption puts numerator and denominator on
            // separate lines, so each must contain the slash string.
            setFormattedOption(fractionTop, currentQuestion.first);
            setFormattedOption(fractionBottom, currentQuestion.second);

            questionCountText.setText(String.valueOf(index + 1));
            questions.get(index).options = options;

            // Unlike kinds 1 and 2, the record text joins the operands and sign with no spacing.
            recordedQuestion = currentQuestion.first + currentQuestion.sign + currentQuestion.second;

            for (int i = 0; i < optionViews.size(); i++) {
                setFormattedOption(optionViews.get(i), options.get(i));
            }
        } else {
            // Handle other question types
            this.questionType = currentQuestion.type;
            questionText.setText(String.valueOf(currentQuestion.text));
            questionText.setGravity(Gravity.CENTER);
            secondaryText.setVisibility(View.GONE);

            recordedQuestion = currentQuestion.text;

            // Subtypes 3 and 5 add the square or cube format resource to the text as HTML; the
            // other subtypes keep the plain text set just above.
            if (this.questionType == 3) {
                // Square format
                questionText.setPadding(8, 8, 8, 8);
                questionText.setText(Html.fromHtml(currentQuestion.text + getString(R.string.square_format)));
            } else if (this.questionType == 5) {
                // Cube format
                questionText.setPadding(8, 8, 8, 8);
                questionText.setText(Html.fromHtml(currentQuestion.text + getString(R.string.cube_format)));
            }

            questionCountText.setText(String.valueOf(index + 1));
            questions.get(index).options = options;

            for (int i = 0; i < optionViews.size(); i++) {
                optionViews.get(i).setText(String.valueOf(options.get(i)));

                // Set smaller text size for special formats, and the option text size for the rest
                optionViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                        this.questionType == 3 || this.questionType == 5 ? R.dimen.rem_text_size : R.dimen.option_text_size));
            }
        }
    }

    /**
     * Handle correct answer selection
     */
    public void showRightOption(TextView correctView) {
        // Update score
        if (!isAnswered) {
            // The score changes only on the first tap; a later tap still plays the sound, colours
            // the view and queues another advance.
            isAnswered = true;
            rightCount++;
            rightCountText.setText(String.valueOf(rightCount));
        }

        // Play success sound and update UI
        playSound(R.raw.right);
        correctView.setBackgroundResource(R.drawable.right_bg);

        // Proceed to next question after delay
        handler.postDelayed(nextQuestionRunnable, 400L);
    }

    /**
     * Handle incorrect answer selection
     */
    public void showWrongOption(TextView wrongView) {
        // Update score
        if (!isAnswered) {
            isAnswered = true;
            wrongCount++;
            wrongCountText.setText(String.valueOf(wrongCount));
        }

        // Play error sound and update UI
        playSound(R.raw.wrong);
        // The tapped view turns red; checkAnswer has already called highlightCorrectOption, so the
        // correct option is shown green next to it.
        wrongView.setBackgroundResource(R.drawable.wrong_bg);

        // Proceed to next question after delay
        handler.postDelayed(nextQuestionRunnable, 400L);
    }

    /**
     * Highlight the correct answer option
     */
    public void highlightCorrectOption(String correctAnswer) {
        // Matches by displayed text, so correctAnswer must be in the same form as the option text
        // (for fractions, the two-line form).
        for (int i = 0; i < optionViews.size(); i++) {
            if (optionViews.get(i).getText().toString().equals(correctAnswer)) {
                // For fractions the container gets the green fill and the inner view gets the
                // white line, matching how checkAnswer marks a right tap.
                if (currentQuestion.kind == 3) {
                    // Fraction question format
                    optionLayoutList.get(i).setBackgroundResource(R.drawable.right_bg);
                    optionViews.get(i).setTextColor(Color.WHITE);
                    optionViews.get(i).setBackgroundResource(R.drawable.white_line);
                } else {
                    // Standard question format
                    optionViews.get(i).setBackgroundResource(R.drawable.right_bg);
                    optionViews.get(i).setTextColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * Format answer for display
     */
    public String formatAnswer(String answer) {
        // Turns a stored fraction answer into the two-line text that fraction options display, so
        // the two can be compared; an answer without the slash string has no second part and
        // throws.
        String[] parts = splitAnswer(answer);
        return parts[0] + "\n" + parts[1];
    }

    /**
     * Split fraction answers
     */
    public String[] splitAnswer(String answer) {
        return answer.split(getString(R.string.slash));
    }

    /**
     * Set formatted fraction option text
     */
    public void setFormattedOption(TextView optionView, String option) {
        // Splits the same string twice to get numerator and denominator; the option must contain
        // the slash string or index 1 is out of bounds.
        String formatted = splitAnswer(option)[0] + "\n" + splitAnswer(option)[1];
        AppUtils.logMessage(formatted);
        optionView.setText(formatted);
    }

    /**
     * Play the given sound if sound is enabled
     */
    public void playSound(int soundId) {
        // Does nothing when sound is off, leaving any earlier player in place.
        if (AppUtils.isSoundEnabled(getApplicationContext())) {
            if (mediaPlayer != null) {
                // Only one player is kept; the previous one is released before a new one is
                // created.
                mediaPlayer.release();
            }

            // MediaPlayer.create returns null if the sound cannot be prepared, hence the check
            // before start.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), soundId);

            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Round a value using the two-decimal answer format
     */
    public final double roundToTwoDecimals(double value) {
        // The value goes through a string and back, written with a dot as the decimal separator in
        // every locale so that parseDouble reads it.
        String decimal = String.format(Locale.US, getString(R.string.answer_2_format), value);
        // Example: a raw remainder of 0.10000000000000009 comes back as 0.1, so the two displayed
        // remainders of the same value match.
        return Double.parseDouble(decimal);
    }

    /**
     * Set up option colors based on question type
     */
    public void setupOptionViews() {
        // The fraction and standard paths each load a different set of four views into
        // optionViews, and the rest of the class works only through that list.
        if (currentQuestion.kind == 3) {
            // Fraction question format
            optionViews.clear();
            optionViews.add(fractionOption1);
            optionViews.add(fractionOption2);
            optionViews.add(fractionOption3);
            optionViews.add(fractionOption4);

            for (int i = 0; i < optionViews.size(); i++) {
                Drawable backgroundDrawable = ContextCompat.getDrawable(
                        getApplicationContext(), R.drawable.daily_test_line);

                // Each fraction option gets the line drawable tinted with the primary dark colour
                // through SRC_IN, undoing the white line or green fill left by the previous
                // fraction question.
                backgroundDrawable.setColorFilter(
                        ContextCompat.getColor(getApplicationContext(), R.color.cyanColorPrimaryDark),
                        PorterDuff.Mode.SRC_IN);

                optionViews.get(i).setBackground(backgroundDrawable);
                // Resets the text colour that checkAnswer and highlightCorrectOption turn white.
                optionViews.get(i).setTextColor(
                        ContextCompat.getColor(getApplicationContext(), R.color.cyanColorPrimaryDark));
            }
        } else {
            // Standard question format
            optionViews.clear();
            optionViews.add(optionText1);
            optionViews.add(optionText2);
            optionViews.add(optionText3);
            optionViews.add(optionText4);

            for (int i = 0; i < optionViews.size(); i++) {
                // Standard options lose any right or wrong background from the previous question.
                optionViews.get(i).setBackgroundResource(R.drawable.quiz_bg);
                optionViews.get(i).setTextColor(
                        ContextCompat.getColor(getApplicationContext(), R.color.cyanColorPrimaryDark));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the toolbar arrow, cancelling pending callbacks before
        // leaving.
        returnToTestList();
    }

    @Override
    public void onClick(View view) {
        // Button ids map to the standard views and container ids map to the fraction views; the
        // index is used only by the fraction path to pick the container.
        int viewId = view.getId();

        if (viewId == R.id.btn_op_1) {
            checkAnswer(optionText1, 0);
        } else if (viewId == R.id.btn_op_2) {
            checkAnswer(optionText2, 1);
        } else if (viewId == R.id.btn_op_3) {
            checkAnswer(optionText3, 2);
        } else if (viewId == R.id.btn_op_4) {
            checkAnswer(optionText4, 3);
        } else if (viewId == R.id.view_1) {
            checkAnswer(fractionOption1, 0);
        } else if (viewId == R.id.view_2) {
            checkAnswer(fractionOption2, 1);
        } else if (viewId == R.id.view_3) {
            checkAnswer(fractionOption3, 2);
        } else if (viewId == R.id.view_4) {
            checkAnswer(fractionOption4, 3);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A queued advance is dropped when the screen pauses, and onRestart does not queue it
        // again.
        releaseResources();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Handle correct answer action
     */
    public void onRightAnswer() {
        // Update score
        if (!isAnswered) {
            // Same scoring as showRightOption but leaves backgrounds alone; the fraction path in
            // checkAnswer colours the container itself.
            isAnswered = true;
            rightCount++;
            rightCountText.setText(String.valueOf(rightCount));
        }

        // Play sound and proceed to next question
        playSound(R.raw.right);
        // Queues the same advance as the standard path, 400 ms after the tap.
        handler.postDelayed(nextQuestionRunnable, 400L);
    }

    /**
     * Handle incorrect answer action
     */
    public void onWrongAnswer() {
        // Update score
        if (!isAnswered) {
            isAnswered = true;
            wrongCount++;
            wrongCountText.setText(String.valueOf(wrongCount));
        }

        // Play sound and proceed to next question
        playSound(R.raw.wrong);
        handler.postDelayed(nextQuestionRunnable, 400L);
    }

    /**
     * Navigate to next question
     */
    public void goToNextQuestion() {
        // With 20 questions, indexes 0 to 18 advance; the call made at index 19 starts saving
        // instead.
        if (currentIndex < questions.size() - 1) {
            currentIndex++;
            showQuestion(currentIndex);
        } else if (!isResultSaving) {
            // End of questions reached, save results
            isResultSaving = true;
            new SaveResultsTask().execute();
        }
    }

    /**
     * Check if selected answer is correct
     */
    public void checkAnswer(TextView selectedView, int index) {
        // Taps before LoadQuestionsTask finishes find no question and are ignored.
        if (currentQuestion == null) return;

        // Highlight selected option
        selectedView.setTextColor(Color.WHITE);

        // Record answer
        if (!isAnswered) {
            // Only the first tap is recorded, so each question adds at most one Article.
            selectedAnswer = selectedView.getText().toString();

            if (currentQuestion.kind == 3) {
                // Fraction options display on two lines; the record stores them back in one-line
                // slash form.
                selectedAnswer = selectedAnswer.replace("\n", "/");
            }

            answeredCount++;
            // Records the question text, the correct answer, the chosen text and the current date
            // from AppUtils.
            answerRecords.add(new Article(
                    recordedQuestion,
                    correctAnswer,
                    selectedAnswer,
                    AppUtils.getCurrentDate(this)
            ));
        }

        // Process based on question type
        int questionType = currentQuestion.kind;

        if (questionType == 1 || questionType == 2) {
            // Questions from the daily test table
            String correctAnswerText;

            // Rebuilds the remainder form so it matches the correct option's text from
            // showQuestion, such as 2, rem, 3.
            if (isDivisionSign && isDivisionSet) {
                correctAnswerText = currentQuestion.answer + " " + getString(R.string.rem) + " " + currentQuestion.remainder;
            } else {
                correctAnswerText = currentQuestion.answer;
            }

            // Text comparison works for decimals because showQuestion padded the answer and
            // options in the same way.
            if (selectedView.getText().toString().equals(correctAnswerText)) {
                showRightOption(selectedView);
            } else {
                highlightCorrectOption(correctAnswerText);
                showWrongOption(selectedView);
            }
        } else if (questionType == 3) {
            // Fraction questions
            selectedView.setBackgroundResource(R.drawable.white_line);

            // The stored answer is put into the two-line form before comparing it with the option
            // text.
            if (selectedView.getText().toString().equals(formatAnswer(currentQuestion.answer))) {
                onRightAnswer();
                optionLayoutList.get(index).setBackgroundResource(R.drawable.right_bg);
            } else {
                onWrongAnswer();
                highlightCorrectOption(formatAnswer(currentQuestion.answer));
                // The index from onClick picks the container, which is why onClick passes a
                // position for the fraction views.
                optionLayoutList.get(index).setBackgroundResource(R.drawable.wrong_bg);
            }
        } else {
            // Other question types
            String correctAnswerText = currentQuestion.answer.trim();

            if (selectedView.getText().toString().trim().equals(correctAnswerText)) {
                showRightOption(selectedView);
            } else {
                // Passes the untrimmed answer, so highlighting needs the option text to match it
                // exactly.
                highlightCorrectOption(currentQuestion.answer);
                showWrongOption(selectedView);
            }
        }
    }

    /**
     * Background task to load quiz questions
     */
    public class LoadQuestionsTask extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog blocks input while questions are built, and it cannot be cancelled.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        /**
         * Each of the 20 loops picks a kind from 1 to 4, so the mix of kinds changes from run to
         * run.
         */
        @Override
        public Void doInBackground(Void... params) {
            // Generate 20 questions of various types
            for (int i = 0; i < 20; i++) {
                int questionType = new Random().nextInt(4) + 1;
                QuizQuestion question = null;

                // Kinds 1 and 2 both read the dailyTestdata table and differ only in the kind they
                // store.
                if (questionType == 1 || questionType == 2) {
                    // Questions from the daily test table
                    DatabaseHelper dbHelper = DatabaseHelper.getInstance(DailyQuizActivity.this);
                    dbHelper.open();

                    // ORDER BY RANDOM() LIMIT 1 returns at most one random row, so the do-while
                    // below runs once at most.
                    Cursor cursor = dbHelper.database.rawQuery("select * from dailyTestdata ORDER BY RANDOM() LIMIT 1;", null);
                    List<QuizQuestion> tempQuestions = new ArrayList<>();

                    if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                        do {
                            QuizQuestion tempQuestion = new QuizQuestion();
                            tempQuestion.type = cursor.getInt(cursor.getColumnIndex(dbHelper.columnType));
                            tempQuestion.first = cursor.getString(cursor.getColumnIndex(dbHelper.columnFirst));
                            tempQuestion.second = cursor.getString(cursor.getColumnIndex(dbHelper.columnSecond));
                            tempQuestion.answer = cursor.getString(cursor.getColumnIndex(dbHelper.columnAnswer));
                            tempQuestion.lower = cursor.getString(cursor.getColumnIndex(dbHelper.columnLower));
                            tempQuestion.upper = cursor.getString(cursor.getColumnIndex(dbHelper.columnUpper));
                            tempQuestion.extra = cursor.getString(cursor.getColumnIndex(dbHelper.columnExtra));
                            tempQuestion.sign = cursor.getString(cursor.getColumnIndex(dbHelper.columnSign));
                            // The remainder flag is read by its column name rather than through a
                            // helper field.
                            tempQuestion.divisionSet = cursor.getString(cursor.getColumnIndex("isReminder"));
                            tempQuestion.numberType = cursor.getInt(cursor.getColumnIndex(dbHelper.columnNumberType));
                            tempQuestions.add(tempQuestion);
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                    dbHelper.close();

                    // Prepare question with options
                    question = tempQuestions.get(0);
                    List<String> options = new ArrayList<>();
                    options.add(question.lower);
                    options.add(question.upper);
                    options.add(question.extra);
                    options.add(question.answer);

                    // The correct answer is one of four options and lands at a random position
                    // after the shuffle.
                    Collections.shuffle(options);
                    question.options = options;

                    // Process special case for division with remainder
                    int numberType = question.numberType;
                    boolean isDivisionSign = false;
                    boolean isDivisionSet = false;

                    if (question.sign.equals(getString(R.string.division_sign))) {
                        isDivisionSign = true;
                        isDivisionSet = question.divisionSet.equals(getString(R.string.str_division_set));
                    }

                    // Example: first 17 and second 5 with integer numbers give remainder 2; with
                    // decimals, 7.5 % 2 gives 1.5, formatted and parsed back to 1.5.
                    if (isDivisionSign && isDivisionSet) {
                        String remainder;
                        if (numberType == 1) {
                            // Integer remainder
                            int num1 = Integer.parseInt(question.first);
                            int num2 = Integer.parseInt(question.second);
                            remainder = String.valueOf(num1 % num2);
                        } else {
                            // Decimal remainder
                            double num1 = Double.parseDouble(question.first);
                            double num2 = Double.parseDouble(question.second);
                            double rawRemainder = num1 % num2;
                            remainder = String.valueOf(Double.parseDouble(
                                    String.format(Locale.US, getString(R.string.answer_2_format), rawRemainder)));
                        }
                        question.remainder = remainder;
                    }

                    // Field kind is what showQuestion and checkAnswer branch on, so every question
                    // must have it set here or in the QuizQuestion constructor.
                    question.kind = questionType;
                } else if (questionType == 3) {
                    // Fraction questions
                    DatabaseHelper dbHelper = DatabaseHelper.getInstance(DailyQuizActivity.this);
                    dbHelper.open();

                    // Same random single-row query as above; the fraction fields must be in the
                    // slash form that setFormattedOption splits.
                    Cursor cursor = dbHelper.database.rawQuery("select * from fractionData  ORDER BY RANDOM() LIMIT  1;", null);
                    List<QuizQuestion> tempQuestions = new ArrayList<>();

                    if (cursor.getCount() != 0 && cursor.moveToFirst()) {
                        do {
                            QuizQuestion tempQuestion = new QuizQuestion();
                            tempQuestion.type = cursor.getInt(cursor.getColumnIndex(dbHelper.columnType));
                            tempQuestion.first = cursor.getString(cursor.getColumnIndex(dbHelper.columnFirst));
                            tempQuestion.second = cursor.getString(cursor.getColumnIndex(dbHelper.columnSecond));
                            tempQuestion.answer = cursor.getString(cursor.getColumnIndex(dbHelper.columnAnswer));
                            tempQuestion.lower = cursor.getString(cursor.getColumnIndex(dbHelper.columnLower));
                            tempQuestion.upper = cursor.getString(cursor.getColumnIndex(dbHelper.columnUpper));
                            tempQuestion.extra = cursor.getString(cursor.getColumnIndex(dbHelper.columnExtra));
                            tempQuestion.sign = cursor.getString(cursor.getColumnIndex(dbHelper.columnSign));
                            tempQuestions.add(tempQuestion);
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                    dbHelper.close();

                    // Prepare question with options
                    question = tempQuestions.get(0);
                    List<String> options = new ArrayList<>();
                    options.add(question.lower);
                    options.add(question.upper);
                    options.add(question.extra);
                    options.add(question.answer);

                    Collections.shuffle(options);
                    question.options = options;
                    question.kind = questionType;
                } else {
                    // Other question types (squares, cubes, etc.)
                    QuestionGenerator generator = new QuestionGenerator(
                            DailyQuizActivity.this,
                            AppUtils.getCategory(DailyQuizActivity.this, new Random().nextInt(100)),
                            false
                    );

                    // Picks 1 to 6, and it is stored in field type, which showQuestion reads to add
                    // the square format for 3 and the cube format for 5.
                    int specialType = new Random().nextInt(6) + 1;

                    // The six branches cover every value from 1 to 6, so question is never left
                    // null.
                    if (specialType == 1) {
                        question = new QuizQuestion(generator.generateExpression(), questionType);
                    } else if (specialType == 2) {
                        question = new QuizQuestion(generator.generatePercentageQuestion(), questionType);
                    } else if (specialType == 3) {
                        question = new QuizQuestion(generator.generateSquareQuestion(), questionType);
                    } else if (specialType == 4) {
                        question = new QuizQuestion(generator.generateSquareRootQuestion(), questionType);
                    } else if (specialType == 5) {
                        question = new QuizQuestion(generator.generateCubeQuestion(), questionType);
                    } else if (specialType == 6) {
                        question = new QuizQuestion(generator.generateCubeRootQuestion(), questionType);
                    }

                    // Prepare options
                    List<String> options = new ArrayList<>();
                    // Field card.back is the correct answer; it is copied into answer below, which
                    // checkAnswer compares against after trimming.
                    options.add(question.card.wrongOne);
                    options.add(question.card.wrongTwo);
                    options.add(question.card.wrongThree);
                    options.add(question.card.back);

                    Collections.shuffle(options);

                    // Set question properties
                    question.options = options;
                    // Copies the card fields into the same fields the table questions use, so
                    // showQuestion and checkAnswer need no card-specific code.
                    question.text = question.card.front;
                    question.answer = question.card.back;
                    question.lower = question.card.wrongOne;
                    question.upper = question.card.wrongTwo;
                    question.extra = question.card.wrongThree;
                    question.type = specialType;
                }

                // The list is filled on the worker thread; onPostExecute runs only after
                // doInBackground returns, so it sees all entries.
                questions.add(question);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The count text is set even when the list is empty; a question is shown only if at
            // least one was built.
            progressDialog.dismiss();
            String countInfo = getString(R.string.slash) + questions.size();
            AppUtils.logMessage(countInfo);
            totalCountText.setText(countInfo);

            if (questions.size() > 0) {
                showQuestion(currentIndex);
            }
        }
    }

    /**
     * Background task to save quiz results
     */
    public class SaveResultsTask extends AsyncTask<Void, Void, Void> {
        /**
         * The same dialog instance shows while records are saved.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Records are saved one by one in the order the questions were answered.
            for (int i = 0; i < answerRecords.size(); i++) {
                AppUtils.saveRecord(DailyQuizActivity.this, answerRecords.get(i));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // Show completion dialog
            AppUtils.applyTheme(DailyQuizActivity.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(DailyQuizActivity.this);
            LayoutInflater inflater = LayoutInflater.from(DailyQuizActivity.this);
            View dialogView = inflater.inflate(R.layout.dialog_today_done, null);
            builder.setView(dialogView);
            // The dialog cannot be cancelled, so the done button is the only way to close it.
            builder.setCancelable(false);
            TextView doneButton = dialogView.findViewById(R.id.btn_done);
            AlertDialog dialog = builder.create();

            dialog.show();
            // getWindow is non-null only once the dialog is shown, which is why the transparent
            // background is set after show.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            doneButton.setOnClickListener(view -> AppUtils.closeDialog(DailyQuizActivity.this, dialog, view));
        }
    }
}
