package yxl.finance.log;

/**
 * Older name of FinanceLogger; FinanceLog.log(tag, msg) is FinanceLogger.log(tag, msg).
 */
public class FinanceLog extends FinanceLogger {
}
